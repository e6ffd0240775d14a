/*
 * Shared part of the three chart pages that WebChartActivity shows: the server address, requests
 * made with the token the app hands to createMpieChart(token), and plain bar charts.
 * The server address is the setting inspector.baseUrl (the page's query string, else the page's
 * local storage), with the app's own default.
 */
var BASE_URL = (function () {
    var url = new URLSearchParams(location.search).get('inspector.baseUrl');
    try {
        url = url || localStorage.getItem('inspector.baseUrl');
    } catch (e) {
    }
    url = url || 'http://127.0.0.1:8080/';
    return /\/$/.test(url) ? url : url + '/';
})();

/** One call: POST form, the token in the Authorization header; resolves to data when code is 1. */
function api(token, path, params) {
    return fetch(BASE_URL + path, {
        method: 'POST',
        headers: {'Authorization': token, 'Content-Type': 'application/x-www-form-urlencoded'},
        body: new URLSearchParams(params || {}).toString()
    }).then(function (r) {
        return r.json();
    }).then(function (j) {
        if (j.code !== 1) throw new Error(j.msg || '请求失败');
        return j.data;
    });
}

/** Every item of a paged list: page 1, 2, … while last_page allows. */
function all(token, path, params) {
    var items = [];

    function load(page) {
        var p = Object.assign({}, params, {page: page});
        return api(token, path, p).then(function (d) {
            items = items.concat(d && d.data || []);
            return d && page < d.last_page ? load(page + 1) : items;
        });
    }

    return load(1);
}

/** Runs f on each element in turn (one request at a time), collecting the results. */
function each(list, f) {
    return list.reduce(function (done, x) {
        return done.then(function (out) {
            return f(x).then(function (r) {
                return out.concat([r]);
            });
        });
    }, Promise.resolve([]));
}

/** [[label, count]] for the [[value, label], …] pairs in their order, then other values by their own name. */
function countBy(items, key, labels) {
    var counts = {}, order = [], names = {};
    (labels || []).forEach(function (l) {
        names[l[0]] = l[1];
        order.push(l[1]);
        counts[l[1]] = 0;
    });
    items.forEach(function (x) {
        var v = typeof key === 'function' ? key(x) : x[key];
        var name = names[v] !== undefined ? names[v] : String(v === undefined || v === '' ? '未知' : v);
        if (counts[name] === undefined) {
            counts[name] = 0;
            order.push(name);
        }
        counts[name] += 1;
    });
    return order.map(function (n) {
        return [n, counts[n]];
    });
}

/** A titled horizontal bar chart of [[label, count]] rows, with the total, in the element of that id. */
function bars(id, title, rows) {
    var max = Math.max.apply(null, rows.map(function (r) {
        return r[1];
    }).concat([1]));
    var total = rows.reduce(function (s, r) {
        return s + r[1];
    }, 0);
    var html = '<h3>' + title + '<small>共 ' + total + '</small></h3>';
    rows.forEach(function (r) {
        html += '<div class="row"><span class="label">' + esc(r[0]) + '</span><span class="bar"><i style="width:'
            + Math.round(r[1] * 100 / max) + '%"></i></span><span class="num">' + r[1] + '</span></div>';
    });
    if (!rows.length) html += '<p class="none">暂无数据</p>';
    document.getElementById(id).innerHTML = html;
}

function esc(s) {
    return String(s).replace(/[&<>"]/g, function (c) {
        return {'&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;'}[c];
    });
}

/** Shows where a page stands: loading, done (""), or the failure's message. */
function state(text) {
    document.getElementById('state').textContent = text;
}

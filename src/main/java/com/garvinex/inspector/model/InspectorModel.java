/*
 * Wraps each server endpoint of the app in one method that builds a URL, sends the request through
 * the shared Retrofit service and returns the response stream. Every method reads the base address
 * from NetUtils on each call and appends a fixed relative path. Most methods post a String map
 * through sendPost. The two question-allot writes use sendObjectPost, the version check uses
 * sendGet, and the image upload uses uploadMultiImgs. Each resulting Flowable passes through
 * RxSchedulerHelper.io_main and then handleResultErr, in that order, before it is returned. The
 * class keeps no fields, so any instance behaves the same.
 */
package com.garvinex.inspector.model;

import com.inspector.common.bean.ResponseBean;
import com.inspector.common.net.NetUtils;
import com.inspector.common.net.RetrofitManager;
import com.inspector.common.rx.RxSchedulerHelper;

import io.reactivex.Flowable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * No method here subscribes to the stream it builds; the caller owns the subscription and its
 * disposal.
 */
@SuppressWarnings("unchecked")
public class InspectorModel {

    //登录
    @SuppressWarnings("unchecked")
    public Flowable<ResponseBean> goLogin(Map<String, String> params) {
        // The URL is plain string concatenation, so getBaseUrl() must end with a slash: a base
        // ending in '/' followed by 'api/ducha/Public/login' gives a proper path, while a base
        // without it would fuse its last segment with 'api'. The params map goes to sendPost as
        // given, and nothing here checks its keys or values.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Public/login", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        // Nothing here stores the login result; it reaches the caller only through this stream.
        return observable;
    }

    //任务记录
    public Flowable<ResponseBean> getTaskRecord(Map<String, String> params) {
        // The path segment 'task' is lowercase here, while submitTask posts to 'Task/submit'; each
        // path is sent exactly as written, so keep its case when editing.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/task", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //图片上传
    public Flowable<ResponseBean> uploadImg(String path) {
        //1. 表单数据
        Map<String, RequestBody> fileUploadParams = new HashMap<>();
        // The form value 'image' is built with a null media type, so this body carries no content
        // type of its own.
        RequestBody type = RequestBody.create(null, "image");
        // The form value goes under the key 'filetype', beside the file part built below.
        fileUploadParams.put("filetype", type);

        //2. 文件数据
        File file = new File(path);
        // The file is neither opened nor checked at this point; OkHttp reads it when the body is
        // written, so a missing path fails only once the request is being sent.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        //3. 请求API
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().uploadMultiImgs(NetUtils.getBaseUrl() + "api/user/upload/one", fileUploadParams, part)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        // The request above posts under 'api/user/upload/one', outside the 'api/ducha/' prefix
        // used by every other method here, and carries one file per call.
        return observable;
    }

    //区域
    public Flowable<ResponseBean> getArea(Map<String, String> params) {
        // Area lookup; whatever keys the server expects must already be in the caller's map, since
        // it is forwarded unchanged.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/area", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //快照
    public Flowable<ResponseBean> getSnapshot(Map<String, String> params) {
        // Snapshot data; this and the three Snapshot methods below share the 'Snapshot/' path
        // prefix, differing only in the last segment.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Snapshot", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //提交快照
    public Flowable<ResponseBean> submitSnapshot(Map<String, String> params) {
        // Snapshot submission goes through the same String-only map as the reads, so every field
        // must already be converted to text by the caller.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Snapshot/submit", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //快照记录
    public Flowable<ResponseBean> snapshotLog(Map<String, String> params) {
        // Snapshot log; the path is 'Snapshot/log', distinct from 'Snapshot/info' below, although
        // both take the same kind of map.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Snapshot/log", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //快照信息
    public Flowable<ResponseBean> snapshotInfo(Map<String, String> params) {
        // Snapshot detail; any id or filter key is supplied through the caller's map, which is
        // forwarded unchanged.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Snapshot/info", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //点位数据
    public Flowable<ResponseBean> getDataPoint(Map<String, String> params) {
        // Point data posts to lowercase 'point', while getPointInfo posts to 'Point/info'; both
        // paths are sent as written.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/point", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    /////////////////////////////////////////////////////////////综合评议/////////////////////////////////////////////////////////////////////
    //综合评议任务
    public Flowable<ResponseBean> getAppraisalTask(Map<String, String> params) {
        // Appraisal tasks; this and getAppraisalTaskResult and getAppraisalContent use paths
        // starting with 'Appraisal'.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/AppraisalTask", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //点位信息
    public Flowable<ResponseBean> getPointInfo(Map<String, String> params) {
        // Point detail; the map is forwarded unchanged, and the response arrives only after the
        // two transformers have run.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Point/info", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //提交任务
    public Flowable<ResponseBean> submitTask(Map<String, String> params) {
        // Task submission; like the other writes, it returns the server response through the same
        // stream and error transformer as the reads.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Task/submit", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //任务结果
    public Flowable<ResponseBean> taskResult(Map<String, String> params) {
        // Task result uses lowercase 'task/result', while submitTask uses 'Task/submit'; keep each
        // case as written.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/task/result", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //点位类型
    public Flowable<ResponseBean> getPointType(Map<String, String> params) {
        // Point types come from the 'pointType' path, with the caller's map forwarded unchanged.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/pointType", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //单位
    public Flowable<ResponseBean> getUnit(Map<String, String> params) {
        // The units list is requested from the 'Institutions' path, not from a path named after
        // units.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Institutions", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //个人信息
    public Flowable<ResponseBean> getUserInfo() {
        // Takes no arguments: a new empty map is built on each call, so the request body has no
        // fields and no map is shared between calls.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/user/info", new HashMap<>())
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //问题列表
    public Flowable<ResponseBean> getQuestionIndex(Map<String, String> params) {
        // The question list posts to lowercase 'question/index', while getQuestionInfo posts to
        // 'Question/info'.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/question/index", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //问题明细
    public Flowable<ResponseBean> getQuestionInfo(Map<String, String> params) {
        // Question detail; any key the server expects is supplied through the caller's map.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Question/info", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //整改问题
    public Flowable<ResponseBean> getRectificationQuestion(Map<String, String> params) {
        // The 'Rectification/question' path sits under the same 'Rectification' prefix as the six
        // other rectification methods here.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Rectification/question", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //整改
    public Flowable<ResponseBean> getRectification(Map<String, String> params) {
        // Posts to the bare 'Rectification' path with the caller's map unchanged.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Rectification", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //问题分配
    public Flowable<ResponseBean> getQuestionAllot(Map<String, String> params) {
        // Question allotment; the read methods for 'QuestionAllot' take String maps, unlike the
        // submit and edit writes further down.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/QuestionAllot", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //问题分配审核
    public Flowable<ResponseBean> questionAllotCheck(Map<String, String> params) {
        // The allotment check takes only String values, unlike questionAllotSubmit and
        // questionAllotEdit.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/QuestionAllot/check", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //接收分配文件
    public Flowable<ResponseBean> allotFileReceive(Map<String, String> params) {
        // Allotment file receipt uses the 'AllotFile/receive' path, outside the 'QuestionAllot'
        // prefix.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/AllotFile/receive", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //整改详情
    public Flowable<ResponseBean> getRectificationInfo(Map<String, String> params) {
        // Builds exactly the same request as rectificationInfo further down, to the same
        // 'Rectification/info' path with the caller's map.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Rectification/info", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //整改检查
    public Flowable<ResponseBean> rectificationCheck(Map<String, String> params) {
        // Rectification check; the map is forwarded unchanged.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Rectification/check", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //修改密码
    public Flowable<ResponseBean> userEditPassword(Map<String, String> params) {
        // The password fields travel in the String map as form values; nothing here hashes or
        // checks them.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/user/editPassword", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //问题分配详情
    public Flowable<ResponseBean> getQuestionAllotInfo(Map<String, String> params) {
        // Allotment detail, under the 'QuestionAllot/info' path.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/QuestionAllot/info", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //版本检查
    public Flowable<ResponseBean> versionUpdate() {
        // The only request here sent with sendGet, and the only one with no body or params; the
        // version check is a bare GET on the fixed path.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendGet(NetUtils.getBaseUrl() + "api/ducha/AppVersion/check")
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //问题分配提交
    public Flowable<ResponseBean> questionAllotSubmit(Map<String, Object> params) {
        // Uses sendObjectPost, so the map may hold non-String values, which the String-only
        // sendPost cannot carry; how they are encoded is left to that service method.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendObjectPost(NetUtils.getBaseUrl() + "api/ducha/QuestionAllot/submit", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //提交整改
    public Flowable<ResponseBean> submitRectification(Map<String, String> params) {
        // Rectification submission takes a String map, unlike the allotment writes that take
        // Object values.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Rectification/submit", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }


    //整改明细
    public Flowable<ResponseBean> rectificationInfo(Map<String, String> params) {
        // Same path and same map handling as getRectificationInfo, so either method can serve the
        // same request.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Rectification/info", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //编辑-整改
    public Flowable<ResponseBean> rectificationEdit(Map<String, String> params) {
        // Rectification edit, with the caller's String map forwarded unchanged.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Rectification/edit", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //编辑问题分配
    public Flowable<ResponseBean> questionAllotEdit(Map<String, Object> params) {
        // Like questionAllotSubmit, this takes an Object-valued map through sendObjectPost, so
        // values may be other than strings.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendObjectPost(NetUtils.getBaseUrl() + "api/ducha/QuestionAllot/edit", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //幻灯片图片
    public Flowable<ResponseBean> slidesItems(Map<String, String> params) {
        // Slide images are requested from lowercase 'slides/items' with the caller's map.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/slides/items", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //获取任务列表
    public Flowable<ResponseBean> getTaskList() {
        // Sends an empty map built fresh on each call, so the task list request carries no filter
        // from the caller.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/task/select", new HashMap<>())
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //任务数据进度
    public Flowable<ResponseBean> getTaskDataProgress(Map<String, String> params) {
        // Task progress uses lowercase 'task/data' and the caller's map.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/task/data", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //最新消息
    public Flowable<ResponseBean> getMessagesNewest() {
        // Newest messages take no arguments; the body is an empty map built per call.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Messages/newest", new HashMap<>())
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //消息列表
    public Flowable<ResponseBean> getMessageList(Map<String, String> params) {
        // The message list posts the caller's map to 'Messages/index', sharing the 'Messages'
        // prefix with getMessagesNewest.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Messages/index", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //综合评议 -> 查看结果
    public Flowable<ResponseBean> getAppraisalTaskResult(Map<String, String> params) {
        // Appraisal results come from 'AppraisalTaskResult/index', a different prefix from
        // 'AppraisalTask' used by getAppraisalTask.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/AppraisalTaskResult/index", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //点位问题
    public Flowable<ResponseBean> getQuestionPoint(Map<String, String> params) {
        // Point questions use lowercase 'question/point', under the same prefix as
        // getQuestionIndex.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/question/point", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //导出文件
    public Flowable<ResponseBean> getExportFile(Map<String, String> params) {
        // Despite the name, the export returns the same ResponseBean stream as every other call,
        // not raw file bytes.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/ExportFile/index", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //获取配置
    public Flowable<ResponseBean> getConfig() {
        // The config is fetched from a 'Public' path, like login, with an empty body built per
        // call.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Public/getConfig", new HashMap<>())
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //督查人员
    public Flowable<ResponseBean> getUserInspector() {
        // The inspector list takes no arguments and posts an empty map.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/User/inspector", new HashMap<>())
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //审核申请
    public Flowable<ResponseBean> checkApply(Map<String, String> params) {
        // This, reCheck and applyFor post String maps under 'QuestionAllot/'.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/QuestionAllot/checkApply", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //重新检查
    public Flowable<ResponseBean> reCheck(Map<String, String> params) {
        // The recheck request forwards the caller's map to 'QuestionAllot/reCheck' unchanged.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/QuestionAllot/reCheck", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //提交申请
    public Flowable<ResponseBean> applyFor(Map<String, String> params) {
        // The application request forwards the caller's map to 'QuestionAllot/applyFor' unchanged.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/QuestionAllot/applyFor", params)
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }

    //综合评议 测评内容
    public Flowable<ResponseBean> getAppraisalContent() {
        // Appraisal content takes no arguments; the empty map is built anew on each call.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/AppraisalContent/index", new HashMap<>())
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }


    //问题数量
    public Flowable<ResponseBean> getQuestionCount() {
        // The question count is read from a 'Snapshot/' path, not a 'question' one, with an empty
        // body.
        Flowable<ResponseBean> observable = RetrofitManager.getSingleton().Apiservice().sendPost(NetUtils.getBaseUrl() + "api/ducha/Snapshot/questionCount", new HashMap<>())
                .compose(RxSchedulerHelper.io_main())
                .compose(RxSchedulerHelper.handleResultErr());
        return observable;
    }


}

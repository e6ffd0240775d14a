#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR dependencies and makes R and resources.ap_ with aapt.
# Classes of main AARs go to target/classes, of test-only AARs to target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
unpack() { # $1 aar, $2 classes dir
  local d=$T/aar/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
  fi
  echo "$d"
}
main=$(tr ':' '\n' < $T/aars-main.txt | grep . || true)
dirs=(); pkgs=()
for a in $main; do
  d=$(unpack "$a" $T/classes)
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    dirs+=(-S "$d/res")
    mkdir -p "$d/res"
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for a in $(tr ':' '\n' < $T/aars-test.txt | grep . || true); do
  grep -qF "$a" $T/aars-main.txt || unpack "$a" $T/test-classes > /dev/null
done
stamp=$T/aapt.stamp
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $stamp 2>/dev/null | head -1)" ]; then
  exit 0
fi
mkdir -p src/main/assets
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${dirs[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
touch $stamp

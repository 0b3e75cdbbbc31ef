#!/bin/bash
# aar-prep.sh BASEDIR TARGET
# Explodes TARGET/aar/{main,test}/*.aar, unzips their classes.jar (+ libs/*.jar) into
# TARGET/classes resp. TARGET/test-classes, then runs aapt over app res + every main AAR's res:
# TARGET/generated-sources/r/**/R.java (app + AAR packages) and TARGET/resources.ap_
set -euo pipefail
base=$1 t=$2
explode() { # $1 = main|test, $2 = class output dir
  for a in "$t/aar/$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$t/aar/$1/$(basename "$a" .aar)"
    [ -d "$d" ] || unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
explode main "$t/classes"
explode test "$t/test-classes"

res=() pkgs=()
for d in "$t"/aar/main/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

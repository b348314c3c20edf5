#!/bin/sh
# Unpacks the AAR dependencies, puts their classes on the class path and runs aapt over all res/ folders:
# R.java for the app and each library package, and the resource table that Robolectric loads.
set -e
target=$1; pkg=$2; framework=${3:-/usr/share/android-framework-res/framework-res.apk}
res="-S src/main/res"; extra=""
for aar in "$target"/aar-files/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    extra="$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml $res \
  -I "$framework" -F "$target/resources.ap_" --extra-packages "${extra#:}"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
P

#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs onto the class paths (the test-only ones onto the
# test class path), links src/main/res with every AAR's res/ through Debian's aapt into R classes and
# a resource apk, and tells Robolectric where that apk and the manifest are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
packages=com.sch.calendar
for aar in $t/aar-test/*.aar; do
  name=$(basename "$aar" .aar); dir=$t/aar-x/$name
  unzip -qo "$aar" -d "$dir"
  out=$t/test-classes
  if [ -f "$t/aar/$name.aar" ]; then
    out=$t/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$packages" -F $t/hindicalender.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dm.apps.hindicalender\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/hindicalender.ap_" > $t/test-classes/com/android/tools/test_config.properties

#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class paths, res/ to aapt), makes R and the
# resources .ap_ with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/tmp $T/aar/unpacked
res=(); pkgs=()
for kind in main test; do
  for aar in $T/aar/$kind/*.aar; do
    name=$(basename "$aar" .aar); dir=$T/aar/unpacked/$name
    if [ "$kind" = test ] && [ -f "$T/aar/main/$name.aar" ]; then continue; fi
    out=$T/classes; [ "$kind" = test ] && out=$T/test-classes
    if [ ! -d "$dir" ]; then
      unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -d $out -x "META-INF/*" 2>/dev/null || [ $? = 11 ]; }
      done
    fi
    if [ "$kind" = main ] && [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
      res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=hcww.orchtech.com.hcww
P

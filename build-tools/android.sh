#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class paths and packages the resources with aapt v1:
# R.java for the app and every library package, and resources.ap_ that Robolectric loads.
set -euo pipefail
root=$(pwd)
t=$root/target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(-S "$root/src/main/res")
pkgs=()
unpack() { # aar, class folder
    local d=$t/aar/$(basename "$1" .aar)
    mkdir -p "$d" && unzip -qo "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
}
for a in "$t"/aars/main/*.aar; do unpack "$a" "$t/classes"; done
for a in "$t"/aars/test/*.aar; do
    [ -f "$t/aars/main/$(basename "$a")" ] || unpack "$a" "$t/test-classes"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${res[@]}"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.garterex.antwriter
PROPS

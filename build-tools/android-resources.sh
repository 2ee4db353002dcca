#!/usr/bin/env bash
# Does what Android's build tools would do for this Maven build: puts each AAR's classes into the class
# output, runs Debian's aapt over the app's, the stubs' and the AARs' resources to make R (the app's
# package and every library package) and the resource apk, and writes the test_config.properties that
# tells Robolectric where the manifest, resource apk and assets are.
# Usage: android-resources.sh PROJECT_DIR BUILD_DIR FRAMEWORK_RES_APK
set -euo pipefail
base=$1 out=$2 framework=$3
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-config/com/android/tools" "$base/src/main/assets"
res=(-S "$base/src/main/res")
if [ -d "$base/stubs/res" ]; then
    res+=(-S "$base/stubs/res")
fi
pkgs=()
for aar in "$out"/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || true)
    if [ -f "$d/classes.jar" ]; then
        (cd "$out/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    fi
    if [ -d "$d/res" ]; then
        # this aapt knows ids declared as <item type="id">, not as <id>
        find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ]; then
        pkgs+=("$pkg")
    fi
done
# AARs that only the tests use (Robolectric's androidx.test): their classes go to the test classes
mkdir -p "$out/test-classes"
for aar in "$out"/aar-test/*.aar; do
    if [ ! -f "$out/aar/$(basename "$aar")" ]; then
        tmp=$(mktemp -d)
        (cd "$tmp" && unzip -qo "$aar" classes.jar && cd "$out/test-classes" && unzip -qo "$tmp/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
        rm -rf "$tmp"
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$base/src/main/assets" -I "$framework" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.ralvotix.loong369
EOF

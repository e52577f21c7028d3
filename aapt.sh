#!/usr/bin/env bash
# The Android part of the build, run by Maven before compiling. It unpacks each AAR that Maven
# copied to target/aar (classes.jar into target/classes, or target/test-classes for test AARs),
# then links src/main/res with the AARs' res/ through Debian's aapt: R for the app package and
# for every library package that has resources, and one apk with the resources and
# src/main/assets that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
root=$(pwd)
out=$root/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$out/aar-unpacked" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools" "$out/tmp"

res=()
packages=()
for aar in "$out"/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=$out/aar-unpacked/$(basename "$aar" .aar)
    unzip -qqo "$aar" -d "$dir"
    if [ "$scope" = test ]; then
        unzip -qqo "$dir/classes.jar" -d "$out/test-classes"
        continue
    fi
    unzip -qqo "$dir/classes.jar" -d "$out/classes"
    if [ -d "$dir/res" ]; then
        # aapt v1 does not know aapt2's short form of an id.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" \
    -A src/main/assets \
    -I "$framework" \
    -J "$out/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$out/resources.apk"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_custom_package=com.brimero.shiningbright
EOF

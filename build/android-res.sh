#!/usr/bin/env bash
# Run by Maven (generate-sources) after the aars are copied to target/aars: puts the aars' classes
# into target/classes, compiles every res folder with aapt v1 once (R sources + target/resources.ap_)
# and writes the config Robolectric reads from the test classpath.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
app_pkg=com.albelix.liveborders
# R packages the code uses besides the manifest's
extra=(com.albelix.myfitapplib)

command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$framework" ] || {
    echo "android-res.sh needs: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

# Up to date: nothing (res, manifest, aars, this script) is newer than the last run's outputs.
stamp=$target/generated-test-resources/aapt/com/android/tools/test_config.properties
if [ -f "$stamp" ] && [ -f "$target/resources.ap_" ] && [ -d "$target/classes/androidx" ] &&
    [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$target/aars" "$target/aars-test" \
        "$0" -newer "$stamp" -print -quit)" ]; then
    exit 0
fi

exploded=$target/aar-exploded
rm -rf "$exploded" "$target/generated-sources/r" "$target/aapt-ids"
mkdir -p "$exploded" "$target/classes" "$target/generated-sources/r" "$target/aapt-ids/values"

res_dirs=("$base/src/main/res")
for aar in "$target"/aars/*.aar; do
    d=$exploded/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
    done
    if [ -s "$d/R.txt" ]; then
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        if [ -d "$d/res" ]; then res_dirs+=("$d/res"); fi
    fi
done

# Test-only aars (not in target/aars) have no resources: their classes serve the tests only.
mkdir -p "$target/test-classes"
for aar in "$target"/aars-test/*.aar; do
    [ -f "$target/aars/$(basename "$aar")" ] && continue
    d=$exploded/test-$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/test-classes"; fi
    done
done

# aapt v1 rejects some values written by newer tools: patch the unpacked copies.
for d in "${res_dirs[@]:1}"; do
    find "$d" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
done

# Layouts (material's) use @id/x before any declaration: declare every id name once.
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_.]+' --include='*.xml' "${res_dirs[@]}" | sed -E 's#@\+?id/##' | sort -u |
        sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$target/aapt-ids/values/ids.xml"

s_args=()
for d in "${res_dirs[@]}" "$target/aapt-ids"; do s_args+=(-S "$d"); done
pkgs=$(printf '%s\n' "${extra[@]}" | grep -vx "$app_pkg" | sort -u | paste -sd: -)

# The app's res comes first and wins; --auto-add-overlay lets the other folders add resources.
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${s_args[@]}" \
    --extra-packages "$pkgs" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cfg=$target/generated-test-resources/aapt/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_pkg
EOF

#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes (and
# bundled jars) go into target/classes; their resources are linked with the app's by aapt into
# R sources (target/generated-sources/r) and a resource table (target/clk.ap_).
# Usage: sh src/build/aars.sh <framework-res.apk>
set -e
FRAMEWORK=$1
OUT=target/aar-unpacked
rm -rf "$OUT" target/generated-sources/r
mkdir -p "$OUT" target/classes target/generated-sources/r
RES=""
PACKAGES=""
for aar in target/aars/*.aar; do
    dir="$OUT/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
    done
    case "$dir" in *constraintlayout*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
        # This aapt rejects <id name="x"/>: write it as <item type="id" name="x"/>.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        RES="$RES -S $dir/res"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I "$FRAMEWORK" --extra-packages "${PACKAGES#:}" \
    -J target/generated-sources/r -F target/clk.ap_

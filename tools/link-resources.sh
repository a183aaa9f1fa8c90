#!/usr/bin/env bash
# Unpacks each AAR in target/libs (classes into target/classes, res/ kept for aapt), then links the
# app's and the libraries' resources with Debian's aapt: R classes into target/generated-sources/r
# and the resource APK target/resources.ap_ that Robolectric reads.
set -euo pipefail
base=$1 target=$2
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r"
res_args=() packages=()
for aar in "$target"/libs/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" --auto-add-overlay --extra-packages "$extra" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/resources.ap_"

#!/usr/bin/env bash
# Unpacks the AAR dependencies and packages the app's manifest, resources and assets with aapt.
# Called by pom.xml: $1 the build folder, $2 framework-res.apk, $3 and $4 the main and test AARs
# (';' between them). Writes $1/resources.ap_ (the resource apk Robolectric loads) and an R class
# for each library package; the app keeps its own R.java, whose ids res/values/public.xml pins.
set -euo pipefail
out=$1 framework=$2
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/aapt"

res_dirs=() packages=()
unpack() { # unpack AAR CLASSES-FOLDER [res]: with "res", the AAR's resources are linked too
    local dir
    dir="$out/aar/$(basename "$1" .aar)"
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'; fi
    if [ "${3:-}" = res ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        # aapt v1 knows <item type="id"> but not the <id> shorthand.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}

IFS=';' read -ra main_aars <<< "$3"
IFS=';' read -ra test_aars <<< "${4:-}"
for aar in "${main_aars[@]}"; do unpack "$aar" "$out/classes" res; done
for aar in "${test_aars[@]}"; do unpack "$aar" "$out/test-classes"; done

# The first library package takes the place of the app's package, so that aapt writes no second R
# for the app; the others get theirs through --extra-packages.
extra=$(IFS=:; echo "${packages[*]:1}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
    -I "$framework" -F "$out/resources.ap_" -J "$out/generated-sources/aapt" \
    --custom-package "${packages[0]}" ${extra:+--extra-packages "$extra"}

#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars and target/aars-test: their
# classes go to target/classes (test-only ones to target/test-classes), and Debian's aapt builds R
# and target/resources.ap_ from the app's and the libraries' resources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res_args=() packages=()
unpack() { # aar folder, classes folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        [ -d "$t/aar/$name" ] && continue
        mkdir -p "$t/aar/$name"
        unzip -q -o "$aar" -d "$t/aar/$name"
        [ -f "$t/aar/$name/classes.jar" ] && unzip -q -o "$t/aar/$name/classes.jar" -d "$2"
        if [ "$2" = "$t/classes" ] && [ -d "$t/aar/$name/res" ]; then
            # aapt 1 reads no <id name="x"/> and knows no android:lStar.
            find "$t/aar/$name/res" -path '*/values*' -name '*.xml' -exec \
                sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
                       -e '/<attr name="android:lStar"\s*\/>/d' {} +
            res_args+=(-S "$t/aar/$name/res")
        fi
        if [ "$2" = "$t/classes" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar/$name/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack "$t/aars" "$t/classes"
unpack "$t/aars-test" "$t/test-classes"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"

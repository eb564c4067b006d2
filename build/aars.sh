#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars and target/aars-test: their
# classes go to target/classes (test-only ones to target/test-classes), and Debian's aapt builds R
# and target/resources.ap_ from the app's and the libraries' resources; then it writes BuildConfig.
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

# Android's debug BuildConfig, with the manifest's package and version.
attr() { sed -n "s/.*$1=\"\([^\"]*\)\".*/\1/p" src/main/AndroidManifest.xml | head -n 1; }
pkg=$(attr package)
mkdir -p "$t/generated-sources/r/${pkg//.//}"
cat > "$t/generated-sources/r/${pkg//.//}/BuildConfig.java" <<EOF
package $pkg;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "$pkg";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = $(attr android:versionCode);
    public static final String VERSION_NAME = "$(attr android:versionName)";
}
EOF

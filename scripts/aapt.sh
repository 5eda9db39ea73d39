#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, compiles the
# resources with Debian's aapt into target/resources.ap_ with the libraries' R classes, and
# tells Robolectric where the manifest, assets and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1
base=$(pwd)
gen=$target/generated-sources/r
rm -rf "$target/aar/unpacked" "$gen"
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res=()
packages=()
for kind in main test; do
  for f in "$target"/aar/$kind/*.aar; do
    [ -e "$f" ] || continue
    d=$target/aar/unpacked/$(basename "$f" .aar)
    [ $kind = test ] && [ -e "$target/aar/main/$(basename "$f")" ] && continue
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    classes=$target/classes
    [ $kind = test ] && classes=$target/test-classes
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes"
    [ $kind = main ] || continue
    if [ -d "$d/res" ]; then
      # Debian's aapt (v1) knows neither <id name=…/> nor a format on an android: attr.
      find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
        's{<id name=("[^"]*")\s*/>}{<item type="id" name=$1/>}g;
         s{<attr format="[^"]*" (name="android:)}{<attr $1}g;
         s{(<attr name="android:[^"]*")\s+format="[^"]*"}{$1}g' {} +
      res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R.java is the first commit's, with its numbers pinned in res/values/public.xml.
rm -f "$gen/com/brisarel/mofang/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.brisarel.mofang
PROPS

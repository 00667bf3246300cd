#!/usr/bin/env bash
# The resource step (run by Maven in generate-sources): one aapt run over the app's res/ and every
# AAR's res/ makes R for the app, for each library package and for the app's other own packages
# that read an R, and the resource table (target/app.ap_) that Robolectric reads through
# com/android/tools/test_config.properties. Each AAR is unpacked beside itself and its classes.jar goes into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
target=$PWD/target
packages=(com.news.center com.app.platform.prowebview com.norretor.runtimepermission)
res_args=()
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  if [ ! -d "$aar" ]; then
    unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$framework" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  -J "$target/generated-sources/r" -F "$target/app.ap_"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
{
  echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$target/app.ap_"
  echo "android_custom_package=com.drasavik.free.savevideoshd"
  if [ -d src/main/assets ]; then echo "android_merged_assets=$PWD/src/main/assets"; fi
} > "$config/test_config.properties"

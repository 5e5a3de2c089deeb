#!/usr/bin/env bash
# Runs inside the Maven build (generate-sources), after the AARs are copied into $1/aar.
# - puts each AAR's classes.jar (and libs/*.jar) on the class paths: unpacked into $1/classes;
# - runs Debian's aapt over src/main/res and each AAR's res/: R classes for the app, the cloud library,
#   promopush and each AAR package, and the resource package that Robolectric loads;
# - writes Robolectric's test_config.properties pointing at that package.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/generated-test-resources/com/android/tools"

res_args=()
packages=(com.elnolix.cloudlibrary com.cmic.promopush)
for file in "$out"/aar/*.aar; do
  aar="$out/aar/$(basename "$file" .aar)"
  if [ "$file" -nt "$aar" ]; then
    rm -rf "$aar"; unzip -qo "$file" -d "$aar"
    # Debian's aapt is older than these AARs: it wants <item type="id"> for <id>, no format on
    # attributes of the android namespace, and ids declared before layouts refer to them.
    find "$aar/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} + 2>/dev/null || true
    if [ -d "$aar/res/values" ]; then
      sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        "$aar"/res/values*/*.xml
    fi
  fi
  if [ -f "$aar/classes.jar" ] && [ "$aar/classes.jar" -nt "$out/classes/.aar-$(basename "$aar")" ]; then
    unzip -qo "$aar/classes.jar" -d "$out/classes" -x 'META-INF/*'
    for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$out/classes" -x 'META-INF/*'; done
    touch "$out/classes/.aar-$(basename "$aar")"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.apk"

cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.android.cmcc.fidc
PROPS

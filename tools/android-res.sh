#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after the dependency plugin
# copied every AAR to target/aars/<scope>/<groupId>.<artifactId>.aar.
#  - puts each AAR's classes.jar on the class path (unzipped into target/classes,
#    or target/test-classes for test-scoped AARs such as androidx.test:monitor)
#  - runs aapt: R.java for the app package and every library package, and
#    target/resources.ap_ (compiled resources + manifest + assets) for Robolectric
#  - writes Robolectric's build-system config (com/android/tools/test_config.properties)
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29, Debian package android-framework-res
APP_PACKAGE=com.gpama_prod.epasal
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs Debian packages: apt-get install -y aapt android-framework-res" >&2; exit 1
fi

T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for f in "$T"/aars/*/*.aar; do
  aar=${f%.aar}/
  rm -rf "$aar" && unzip -qo "$f" -d "$aar"
  case "$aar" in */aars/test/*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = "$T/classes" ] || continue
  # play-services-base brings androidx twins of the support library: their classes only, not their resources
  case "$aar" in */aars/compile/androidx.*) continue ;; esac
  [ -d "$aar"res ] && res+=(-S "$aar"res)
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sed '/^$/d' | sort -u | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS

#!/bin/bash
# Called by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin
# copied every AAR into target/aar/{main,test}/.
#  1. unpacks them, puts each AAR's classes.jar (+ libs/*.jar) into target/classes or target/test-classes
#  2. runs Debian's aapt over app + AAR resources: R.java for the app and every library
#     package (same ids), and a resources APK for Robolectric's binary resource mode
#  3. writes com/android/tools/test_config.properties telling Robolectric where they are
#  4. copies src/main/java to target/src-build without the sources named in $1 (pom.xml's out-of-build lists)
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
T=$BASE/target
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
"$BASE/scripts/install-android-tools.sh"   # no-op when already installed

# 1. AAR classes
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  mkdir -p "$dest"
  for f in "$T"/aar/$scope/*.aar; do
    [ -f "$f" ] || continue
    d=${f%.aar}; rm -rf "$d"
    unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || true
  done
  for aar in "$T"/aar/$scope/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d "$dest"
    done
  done
done

# 2. resources: copy AAR res dirs, drop what API-29 aapt cannot link
RES=$T/aapt/res; GEN=$T/generated-sources/aapt
rm -rf "$T/aapt" "$GEN"; mkdir -p "$RES" "$GEN"
S_ARGS=(-S "$BASE/src/main/res"); PKGS=()
for aar in "$T"/aar/*/*/; do
  name=$(basename "$aar")
  if [ -s "${aar}R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -1)")
  fi
  [ -d "${aar}res" ] || continue
  cp -r "${aar}res" "$RES/$name"
  S_ARGS+=(-S "$RES/$name")
done
# aapt (v1) fixes: <id name=x/> -> <item type="id">; drop attributes newer than API 29
find "$RES" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
  -e '/android:(lStar)/d'
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${S_ARGS[@]}" -I $FW \
  -J "$GEN" --extra-packages "$EXTRA" -F "$T/aapt/resources.ap_"

# 3. Robolectric build-system config (read from the test class path)
CFG=$T/test-classes/com/android/tools; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<CFG
android_merged_manifest=$MANIFEST
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=$APP_PKG
CFG

# 4. the compiled copy of src/main/java: every source but those that stay out of the build
rm -rf "$T/src-build"; cp -r "$BASE/src/main/java" "$T/src-build"
(cd "$T/src-build" && rm -f ${1:-})   # unquoted: a name may be a glob (Maven turns $$ into $)

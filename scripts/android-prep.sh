#!/usr/bin/env bash
# Unpack AARs copied by maven-dependency-plugin, put their classes on the class path
# (target/classes, target/test-classes) and build R.java + resources.ap_ with Debian's aapt.
# usage: android-prep.sh <basedir> <builddir>
set -euo pipefail
BASE=$1; OUT=$2
AAR=$OUT/aar; GEN=$OUT/generated-sources/r
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() {  # $1 = dir of .aar files, $2 = classes destination
  local src=$1 dest=$2 f name
  mkdir -p "$dest"
  for f in "$src"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    if [ ! -d "$AAR/$name" ] || [ "$f" -nt "$AAR/$name" ]; then
      rm -rf "$AAR/$name"; mkdir -p "$AAR/$name"
      (cd "$AAR/$name" && jar xf "$f")
      # aapt (v1) does not read some aapt2-era syntax found in AndroidX res/values: rewrite it
      if [ -d "$AAR/$name/res" ]; then
        find "$AAR/$name/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        # aapt2 accepts @id/x before x is declared, aapt (v1) wants @+id/x
        find "$AAR/$name/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
      touch "$AAR/$name"
    fi
    for j in "$AAR/$name/classes.jar" "$AAR/$name"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$dest" && jar xf "$j"); fi
    done
  done
}
# a fresh class output each build: classes of files now left out must not linger and satisfy references
rm -rf "$OUT/classes" "$OUT/test-classes"
unpack "$OUT/aar-files/main" "$OUT/classes"
unpack "$OUT/aar-files/test" "$OUT/test-classes"

mkdir -p "$GEN"
RES_ARGS=(-S "$BASE/src/main/res")
# assets (read at run time through AssetManager; Robolectric reads them from resources.ap_)
if [ -d "$BASE/src/main/assets" ]; then RES_ARGS+=(-A "$BASE/src/main/assets"); fi
PKGS=()
for f in "$OUT/aar-files/main"/*.aar; do
  d=$AAR/$(basename "$f" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then PKGS+=("$p"); fi
done
# the app's own packages that use R (the recovered R files under them stay out of the build: build-exclude.txt)
PKGS+=($(grep -v '^#' "$BASE/scripts/r-packages.txt"))
EXTRA=$(IFS=:; echo "${PKGS[*]}")
# Debian's framework-res is API 29: framework attrs of API 30-35 (android:lStar used by androidx.core >= 1.7 ...)
# come from a tiny package "android" (id 0x01) with their real ids pinned in public.xml, given as a 2nd -I.
FWX=$OUT/framework-extra.apk
set -x
aapt package -f -x -M "$BASE/src/aapt/framework-extra/AndroidManifest.xml" -S "$BASE/src/aapt/framework-extra/res" -F "$FWX"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" -I "$FWX" \
  "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

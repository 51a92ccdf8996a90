#!/usr/bin/env bash
# Lays out the sources that the build compiles: src/main/java and stubs/ (the stand-ins), less every
# path named in build-exclude.txt (one path a line, relative to the project root, then "# reason").
# usage: src-filter.sh <basedir> <dest>
set -euo pipefail
BASE=$1; DEST=$2
rm -rf "$DEST"; mkdir -p "$DEST"
for root in src/main/java stubs; do
  if [ -d "$BASE/$root" ]; then cp -al "$BASE/$root/." "$DEST/" 2>/dev/null || cp -a "$BASE/$root/." "$DEST/"; fi
done
n=0
while IFS= read -r line || [ -n "$line" ]; do
  path=${line%%#*}; path=${path%"${path##*[![:space:]]}"}
  if [ -z "$path" ]; then continue; fi
  rel=${path#src/main/java/}; rel=${rel#stubs/}
  if [ -e "$DEST/$rel" ]; then rm -rf "$DEST/$rel"; n=$((n+1)); fi
done < "$BASE/build-exclude.txt"
find "$DEST" -type f ! -name '*.kt' ! -name '*.java' -delete
echo "src-filter: $(find "$DEST" -type f | wc -l) source files, $n left out by build-exclude.txt"

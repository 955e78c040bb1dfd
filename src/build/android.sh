#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class path), then runs Debian's aapt over the app's, the stand-ins' and the
# libraries' resources: R for the app and every library package, and the resource apk that Robolectric loads.
set -euo pipefail
JAR=$1; basedir=$2; target=$3; app_pkg=$4
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi; }
expand() {  # <aar> <unpack-dir> <classes-dir>
  local aar=$1 dir=$2 classes=$3
  rm -rf "$dir"; mkdir -p "$dir" "$classes"; x "$aar" "$dir"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do [ -f "$j" ] && x "$j" "$classes"; done
  rm -rf "$classes/META-INF"
}
shopt -s nullglob
for aar in "$target"/aar-files/main/*.aar; do expand "$aar" "$target/aar/$(basename "$aar" .aar)" "$target/classes"; done
for aar in "$target"/aar-files/test/*.aar; do expand "$aar" "$target/aar-test/$(basename "$aar" .aar)" "$target/test-classes"; done
out="$target/android"; gen="$target/generated-sources/r"; rm -rf "$gen"; mkdir -p "$out" "$gen"
args=()
for r in "$basedir/src/main/res" "$basedir/stubs/res"; do [ -d "$r" ] && args+=(-S "$r"); done
pkgs=()
for d in "$target"/aar/*; do
  # androidx 1.0.0 AARs: classes only; their resource names are the support library's, which R takes from there
  case "$(basename "$d")" in androidx.*) ;; *)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi ;;
  esac
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); fi
  fi
done
assets=""; [ -d "$basedir/src/main/assets" ] && assets="$basedir/src/main/assets"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors -M "$basedir/src/main/AndroidManifest.xml" \
  "${args[@]}" ${assets:+-A "$assets"} -I "$FRAMEWORK" -J "$gen" ${extra:+--extra-packages "$extra"} -F "$out/resources.ap_"
find "$gen" -name Manifest.java -delete   # the app keeps its own Manifest.java
cp "$basedir/src/main/AndroidManifest.xml" "$out/AndroidManifest.xml"

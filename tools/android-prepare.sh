#!/usr/bin/env bash
# Run by Maven (antrun, phase generate-sources) after maven-dependency-plugin copied the AARs.
#  1. unpacks every AAR into target/aar/<name>/ (main) or target/aar-test/<name>/ (test-only);
#  2. unpacks their classes.jar (+ libs/*.jar) into target/classes or target/test-classes,
#     which puts them on Maven's compile and test class paths;
#  3. runs Debian's aapt (v1) to generate final-int R.java for the app package and for each
#     library package that has resources, and packages the resource APK (res + manifest + assets).
# usage: android-prepare.sh <basedir> <build dir> <framework-res.apk> [aapt]
set -euo pipefail
base=$1; build=$2; framework=$3; aapt=${4:-aapt}

unpack_aars() { # <dir with *.aar> <unpack root> <classes dest>
  local src=$1 root=$2 classes=$3 aar name
  rm -rf "$root"; mkdir -p "$root" "$classes"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$root/$name"
    for jar in "$root/$name/classes.jar" "$root/$name"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
}
unpack_aars "$build/aar-files/main" "$build/aar" "$build/classes"
unpack_aars "$build/aar-files/test" "$build/aar-test" "$build/test-classes"

gen="$build/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
# App res first: with several -S, aapt gives the leftmost match precedence (later ones are
# overlays; --auto-add-overlay lets them add new resources). AARs follow in sorted order.
res_args=(-S "$base/src/main/res")
pkgs=()
for dir in "$build"/aar/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ] || continue
  res_args+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

"$aapt" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$build/app-resources.ap_"

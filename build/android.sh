#!/bin/bash
# Android part of the Maven build (called by pom.xml in the initialize phase):
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aar-files and puts their classes.jar
#     (and libs/*.jar) on the class path by unpacking them into target/classes (test-only AARs: target/test-classes);
#  2. makes R for the app and for every AAR with resources, and the resource package, with Debian's aapt;
#  3. writes the config that Robolectric's binary resources read.
set -euo pipefail
target=$(cd "$1" && pwd)
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$base/src/main/res" "$target/assets"
mkdir -p "$target/aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=(); packages=()
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
    out="$target/classes"
    case "$name" in *.monitor|*.espresso-idling-resource) out="$target/test-classes";; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      (cd "$out" && unzip -qo "$jar" -x 'META-INF/*') || [ $? -eq 11 ]  # 11: an empty jar
    done
    touch "$dir/.done"
  fi
  case "$name" in *.monitor|*.espresso-idling-resource) continue;; esac
  [ -d "$dir/assets" ] && mkdir -p "$target/assets" && cp -r "$dir/assets/." "$target/assets/"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" --extra-packages "$extra" \
  -A "$target/assets" -I "$framework" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.valrivio.shopping.app
PROPS

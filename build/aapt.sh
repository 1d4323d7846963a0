#!/usr/bin/env bash
# Called by the pom in generate-sources, after copy-dependencies has put the AARs under
# target/aars/{main,test}: unzips each AAR, puts its classes on the class path (the app's in
# target/classes, the test-only ones in target/test-classes), links the app's res with every
# AAR's res through Debian's aapt into target/resources.ap_ and R.java, and writes the config
# by which Robolectric finds the manifest and the linked resources.
set -euo pipefail
target=$1
base=$(pwd)
rm -rf "$target/aars/unpacked"
libres=()
packages=()
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target"/aars/$scope/*/*.aar; do
    dir=$target/aars/unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ "$scope" = main ] || continue
    # The support libraries' res repeats AndroidX's under the same names, and this aapt refuses the
    # repeated attributes: their R is made from AndroidX's definitions.
    if [ -d "$dir/res" ] && [[ "$aar" != */com.android.support.* && "$aar" != */android.arch.* ]]; then
      # This aapt knows no <id name="..."/> shorthand.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g; s#</id>#</item>#g' {} +
      libres+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
  done
done
mkdir -p "$target/generated-sources/aapt"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/aapt" \
  -F "$target/resources.ap_" --extra-packages "$extra"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dorvino.IDCardHolder
CONFIG

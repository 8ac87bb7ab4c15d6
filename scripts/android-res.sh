#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources, after dependency:copy-dependencies
# has copied every AAR (all scopes) into target/aars/.
#  1. explodes each AAR into target/aars/<name>/ and unzips its classes.jar (+ libs/*.jar) into target/classes (compile+test class path)
#  2. runs aapt (Debian aapt 1) over app res + every AAR's res -> R.java for the app and
#     every library package, plus target/android/resources.ap_ (binary resources)
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
B="${1:?basedir}"; T="$B/target"; AARS="$T/aars"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || {
  echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/android" "$T/test-classes/com/android/tools"
resargs=(); pkgs=()
for a in "$AARS"/*.aar; do
  d="${a%.aar}"; rm -rf "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 rejects three things newer AAR values files contain:
    #   <id name="x"/>                      -> <item type="id" name="x"/>
    #   <attr format=".." name="android:x"/> (re-declaring a framework attr) -> drop the format
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    #   forward references "@id/x" in layouts (aapt2 allows them) -> "@+id/x"
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    resargs+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${resargs[@]}" "${assets[@]}" \
  -I "$FW" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/android/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=com.cylerex.master
PROPS

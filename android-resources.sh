# Called by the pom in generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aars, runs Debian's aapt over the app's and the AARs' resources (R.java for every package,
# target/resources.ap_), and points Robolectric at that file.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] && command -v unzip >/dev/null ||
  { echo "missing tools: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r $T/classes

# copy-dependencies never deletes AARs of old versions: move this build's set aside
A=$T/aars-unpacked
rm -rf $A && mv $T/aars $A

res=(-S src/main/res)      # app resources first: the first -S wins
pkgs=()
for aar in $A/*.aar; do
  dir=${aar%.aar}
  unzip -q "$aar" -d "$dir"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(grep -o ' package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  # AAR code goes to target/classes, where javac and surefire both look
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
  done
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -I $FRAMEWORK \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J $T/generated-sources/r -F $T/resources.ap_

# Robolectric (binary resources mode) finds the app's resources through this file
mkdir -p $T/test-classes/com/android/tools
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties

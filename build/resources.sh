#!/usr/bin/env bash
# Links the app's res with every AAR's res through Debian's aapt (R classes, R2 copies, resources.ap_),
# puts the AARs' classes on the class path (target/classes) and tells Robolectric where it all is.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/test-classes/com/android/tools
res_args=() pkgs=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar-x/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && pkgs+=("$pkg")
done
# the app's own modules whose R (and ButterKnife's R2) the code imports
own=$(grep -v '^#' build/r-packages.txt | xargs)
extra=$(printf '%s\n' "${pkgs[@]}" $own | sort -u | paste -sd: -)
rm -rf $T/generated-sources/r/*
# Debian's aapt refuses a space in an intent filter's action name (the payment result's), which the platform's aapt2
# and PackageManager take as it is: aapt links the manifest with '_' for it, and the compiled manifest (UTF-16, same
# length) gets the space back
mkdir -p $T/aapt && sed -E ':a; s/(<action android:name="[^" ]*) /\1_/; ta' src/main/AndroidManifest.xml > $T/aapt/AndroidManifest.xml
aapt package -f --auto-add-overlay -M $T/aapt/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I $FRAMEWORK -m -J $T/generated-sources/r --extra-packages "$extra" \
  -F $T/resources.ap_ --no-version-vectors
export NAMES=$(sed -n 's/.*<action android:name="\([^"]* [^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
(cd $T/aapt && unzip -q -o ../resources.ap_ AndroidManifest.xml && perl -0777 -pi -e 'for my $n (split /\n/, $ENV{NAMES}) {
  (my $u = $n) =~ tr/ /_/; my ($a, $b) = map { join "", map { "$_\0" } split //, $_ } $u, $n; s/\Q$a\E/$b/g }' AndroidManifest.xml \
  && aapt remove ../resources.ap_ AndroidManifest.xml && aapt add ../resources.ap_ AndroidManifest.xml >/dev/null)
for p in $own; do
  d=$T/generated-sources/r/${p//.//}
  sed 's/\bclass R\b/class R2/; s/private R()/private R2()/' "$d/R.java" > "$d/R2.java"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.obvivex.appnest
PROPS

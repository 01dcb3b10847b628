#!/bin/sh
# Run by Maven (generate-sources) with the build folder: unpacks the AARs that Maven copied to aar/ (the support
# library, and androidx.test's monitor for Robolectric), adds their classes to classes/, and packs the app's
# resources with theirs into the resource apk, making R for the app and each library package that has resources.
cd "$1" || exit 1
mkdir -p classes generated-sources/r
res= packages=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir" && (cd "$dir" && jar xf ../../"$aar") && (cd classes && jar xf ../"$dir"/classes.jar) || exit 1
    if [ -d "$dir"/res ]; then res="$res -S $dir/res"; fi
    if [ -s "$dir"/R.txt ]; then packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"/AndroidManifest.xml)"; fi
done
exec aapt package -f -m -0 "" --auto-add-overlay --extra-packages "${packages#:}" -J generated-sources/r \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F valentinesticker-res.apk

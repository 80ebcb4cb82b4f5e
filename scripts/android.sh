#!/bin/sh
# Two jobs, each run by exec-maven-plugin after maven-dependency-plugin:copy-dependencies
# copied the AARs (includeTypes=aar) to target/aar-files:
#   android.sh classes    -> each AAR's classes.jar (+ libs/*.jar) unzipped into target/classes,
#                            so the module's jar carries them (Maven never puts an .aar on a class path)
#   android.sh resources  -> aapt v1 compiles src/main/res + every AAR's res/ into
#                            target/aapt/app.ap_ (what Robolectric loads) and R.java for the app
#                            package and every AAR package that has an R.txt, all with the same ids
set -eu
T=target; AARS=$T/aars
FW=${FW:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $AARS; mkdir -p $AARS
for f in $T/aar-files/*.aar; do unzip -q -o $f -d $AARS/$(basename $f .aar); done

if [ "$1" = classes ]; then
  mkdir -p $T/classes
  for j in $AARS/*/classes.jar $AARS/*/libs/*.jar; do
    if [ -f $j ]; then unzip -q -o $j -d $T/classes; fi
  done
  rm -f $T/classes/META-INF/MANIFEST.MF
  echo "android.sh: classes of $(ls $T/aar-files | wc -l) AARs -> $T/classes"
  exit 0
fi

OUT=$T/aapt; GEN=$T/generated-sources/r
rm -rf $OUT $GEN; mkdir -p $OUT/assets $GEN
# aapt v1 (API 29) cannot read some AAPT2-era syntax / API 31+ attrs in AAR resources: rewrite the copies
for f in $AARS/*/res/values*/*.xml; do
  sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
         -e '/<attr name="android:lStar"\s*\/>/d' $f
done
S=""; PKGS=""
for d in $AARS/*; do
  [ -s $d/R.txt ] || continue
  PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  [ -d $d/res ] && S="$S -S $d/res"
done
PKGS=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I $FW \
  -S ../src/main/res $S --extra-packages "$PKGS" -J $GEN -F $OUT/app.ap_ --output-text-symbols $OUT
echo "android.sh: aapt compiled $(echo $S | wc -w) AAR res dirs; R.java for the app and $PKGS"

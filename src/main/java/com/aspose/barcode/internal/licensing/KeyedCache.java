/*
 * Stores hashed code type names in int-keyed buckets, using a random byte key that is rebuilt
 * whenever initialize runs. register passes a name through computeHashes to get a bucket hash and
 * a key-shifted byte array, then appends the array unless an equal one is already in that bucket.
 * initialize must run before register, because computeHashes reads the key and register reads the
 * map; both constructors and reset call it. evaluateLicense never reads the buckets and compares
 * the name directly against the two Code 39 names.
 */
package com.aspose.barcode.internal.licensing;

import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.RandomGenerator;
import com.aspose.barcode.internal.arrays.SystemEnvironment;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.hashing.ByteHash;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.stages.LicensingStage;
import com.aspose.barcode.internal.stages.StageDefaults;

import java.util.Iterator;

public class KeyedCache {
    private int[] parameters = null;
    private byte[] key = null;
    private ByteKeyMap<Integer, ObjectList<byte[]>> buckets = null;

    KeyedCache() {
        // Default key length bounds are 42 and 182 (128+54), and default key byte bounds are 10
        // and 254.
        this(42, 128+54, (byte)10, (byte)254);
    }

    KeyedCache(int keyMinLength, int keyMaxLength, byte byteMin, byte byteMax) {
        // Masking with 0xFF turns the signed byte bounds back into 0..255, so (byte)254, which is
        // -2, is stored as 254.
        this.parameters = new int[] { keyMinLength, keyMaxLength, byteMin & 0xFF, byteMax & 0xFF };
        initialize();
    }

    void reset() {
        this.initialize();
    }

    boolean isCodeTypeSupported(String codeTypeName) {
        Holder<Integer> licensingStage = new Holder<>(0);
        this.evaluateLicense(new Holder<>(codeTypeName), licensingStage);
        // Any nonzero stage counts as supported, so the answer depends only on evaluateLicense and
        // not on the registered names.
        return 0 != licensingStage.value;
    }

    public void evaluateLicense(Holder<String> codeTypeName, Holder<Integer> licensingStage) {
        // Matching is exact and case-sensitive, unlike register, which lower-cases names. A null
        // name value throws NullPointerException.
        licensingStage.value = (codeTypeName.value.equals("gen" + EncodeTypes.CODE_39.getTypeName()) ||
                            codeTypeName.value.equals("rec" + DecodeType.CODE_39.getTypeName())) ?
                LicensingStage.Licensed.getValue() : StageDefaults.fallbackValue();
    }

    void registerAll(Holder<String[]> codeTypeNames) {
        for (String name : codeTypeNames.value) {
            this.register(new Holder<>(name));
        }
    }

    public void register(Holder<String> codeTypeName) {
        Pair<Integer, byte[]> hash = new Pair<>(0, null);
        this.computeHashes(codeTypeName, hash);
        boolean isRegistered = false;
        // A one-element array serves as the out parameter for tryGetValue.
        final ObjectList[] bucket = new ObjectList[1];

        if (this.buckets.tryGetValue(hash.first, bucket)) {
            for (Iterator it = bucket[0].iterate(); it.hasNext(); ) {
                byte[] item = (byte[]) it.next();

                // Arrays of different length can't be equal, so they are skipped without comparing
                // bytes.
                if (hash.second.length != item.length)
                    continue;

                // The code assumes a match, then clears the flag at the first differing byte.
                isRegistered = true;

                for (int i = 0; i < item.length; i++) {
                    if (item[i] != hash.second[i]) {
                        isRegistered = false;
                        break;
                    }
                }

                if (isRegistered)
                    break;
            }
        }
        else
            bucket[0] = null;

        // A missing bucket is created and stored under the hash before the add, so each hash maps
        // to exactly one list.
        if (null == bucket[0]) {
            bucket[0] = new ObjectList();
            this.buckets.setItem(hash.first, bucket[0]);
        }

        // Registering the same name twice leaves the bucket unchanged, because under the same key
        // an equal name yields a byte-for-byte equal array.
        if (!isRegistered)
            bucket[0].add(hash.second);
    }

    protected void initialize() {
        // Each call builds a new key and an empty map. This drops all earlier registrations, whose
        // hashes depended on the old key.
        RandomGenerator random = new RandomGenerator(SystemEnvironment.getDefaultInt());

        this.key = new byte[random.nextInt(parameters[0], parameters[1])];

        for (int i = 0; i < key.length; i++)
            this.key[i] = (byte)random.nextInt(parameters[2], parameters[3]);

        this.buckets = new ByteKeyMap();
    }

    // XORs the lower-cased name with the key: one shift gives the bucket hash, the next shift the stored item.
    private void computeHashes(Holder<String> codeTypeName, Pair<Integer, byte[]> result) {
        byte[] codeTypeNameBytes = Encoding.getUTF8().getBytes(codeTypeName.value.toLowerCase());
        byte[] tempBytes = new byte[codeTypeNameBytes.length];
        byte[] itemBytes = new byte[codeTypeNameBytes.length];

        for (int i = 0; i < tempBytes.length; i++) {
            // Example: with a 42-byte key, name byte 41 pairs with key[41] for the bucket hash and
            // with key[0] for the item, since (41+1) % 42 is 0.
            tempBytes[i] = (byte)(codeTypeNameBytes[i] ^ key[i % key.length]);
            itemBytes[i] = (byte)(codeTypeNameBytes[i] ^ key[(i+1) % key.length]);
        }

        // The hash is narrowed to int by the cast. The item array is newly allocated for each
        // call.
        result.first = (int)ByteHash.compute(tempBytes);
        result.second = itemBytes;
    }
}

// Native dictionary behind com.solrinor.wordsearch.word.DTrie: a trie of upper-case words A-Z.
//
// A dictionary file starts with a line holding its word count, then one word per line. The
// count tells where the file ends, because DTrie.load gets only a descriptor and a start offset
// (an asset inside the APK is followed by the rest of the package).
//
// nativeGetRandomWord returns a random word of length minLen..maxLen, or null when the trie holds
// none; the words stay, so later grids of the same category draw from all of them.
#include <jni.h>
#include <unistd.h>

#include <random>
#include <string>

namespace {

struct Node {
    Node *child[26] = {};
    bool word = false;

    ~Node() {
        for (Node *c : child) delete c;
    }
};

struct Trie {
    Node *root = new Node();
    std::mt19937 random{std::random_device{}()};

    ~Trie() { delete root; }

    void clear() {
        delete root;
        root = new Node();
    }

    void add(const std::string &word) {
        if (word.empty()) return;
        Node *node = root;
        for (char ch : word) {
            if (ch < 'A' || ch > 'Z') return;
            Node *&next = node->child[ch - 'A'];
            if (next == nullptr) next = new Node();
            node = next;
        }
        node->word = true;
    }

    // Words of length minLen..maxLen below node, whose depth is depth.
    long count(const Node *node, int depth, int minLen, int maxLen) const {
        long n = (node->word && depth >= minLen) ? 1 : 0;
        if (depth >= maxLen) return n;
        for (const Node *c : node->child)
            if (c != nullptr) n += count(c, depth + 1, minLen, maxLen);
        return n;
    }

    // Spells the index-th word (in A-Z order) of length minLen..maxLen into word. Returns true
    // once found; index counts down as words are passed.
    bool pick(Node *node, int depth, int minLen, int maxLen, long &index, std::string &word) {
        if (node->word && depth >= minLen) {
            if (index == 0) return true;
            index--;
        }
        if (depth >= maxLen) return false;
        for (int i = 0; i < 26; i++) {
            Node *c = node->child[i];
            if (c == nullptr) continue;
            word.push_back(static_cast<char>('A' + i));
            if (pick(c, depth + 1, minLen, maxLen, index, word)) return true;
            word.pop_back();
        }
        return false;
    }
};

// The int behind a java.io.FileDescriptor: Android names the field descriptor, the JDK fd.
int descriptorOf(JNIEnv *env, jobject fileDescriptor) {
    jclass cls = env->GetObjectClass(fileDescriptor);
    jfieldID field = env->GetFieldID(cls, "descriptor", "I");
    if (field == nullptr) {
        env->ExceptionClear();
        field = env->GetFieldID(cls, "fd", "I");
        if (field == nullptr) {
            env->ExceptionClear();
            return -1;
        }
    }
    return env->GetIntField(fileDescriptor, field);
}

// Reads the dictionary at offset: the count line, then that many words.
void load(Trie &trie, int fd, off_t offset) {
    char buffer[4096];
    std::string line;
    long expected = -1;
    long read = 0;
    for (;;) {
        ssize_t n = pread(fd, buffer, sizeof buffer, offset);
        if (n <= 0) break;
        offset += n;
        for (ssize_t i = 0; i < n; i++) {
            char ch = buffer[i];
            if (ch == '\r') continue;
            if (ch != '\n') {
                line.push_back(ch);
                continue;
            }
            if (expected < 0) {
                expected = std::stol(line);
            } else {
                trie.add(line);
                read++;
            }
            line.clear();
            if (read >= expected && expected >= 0) return;
        }
    }
}

}  // namespace

extern "C" {

JNIEXPORT jlong JNICALL Java_com_solrinor_wordsearch_word_DTrie_createNativeObject(JNIEnv *, jclass) {
    return reinterpret_cast<jlong>(new Trie());
}

JNIEXPORT void JNICALL Java_com_solrinor_wordsearch_word_DTrie_nativeCreateTr(JNIEnv *env, jclass, jlong handle,
                                                                               jobject fileDescriptor, jlong offset) {
    Trie *trie = reinterpret_cast<Trie *>(handle);
    trie->clear();
    int fd = descriptorOf(env, fileDescriptor);
    if (fd < 0) return;
    try {
        load(*trie, fd, static_cast<off_t>(offset));
    } catch (const std::exception &) {
        // a count line that is not a number: the words read so far stay
    }
}

JNIEXPORT jstring JNICALL Java_com_solrinor_wordsearch_word_DTrie_nativeGetRandomWord(JNIEnv *env, jclass, jlong handle,
                                                                                      jint minLen, jint maxLen) {
    Trie *trie = reinterpret_cast<Trie *>(handle);
    long total = trie->count(trie->root, 0, minLen, maxLen);
    if (total == 0) return nullptr;
    long index = std::uniform_int_distribution<long>(0, total - 1)(trie->random);
    std::string word;
    trie->pick(trie->root, 0, minLen, maxLen, index, word);
    return env->NewStringUTF(word.c_str());
}

}  // extern "C"

/*
 * Holds a fixed, per-language list of short jokes and serves one at random for the language
 * currently set in AppSettings. The map is read-only, and each list keeps a stable order, so a
 * position in a list names the same joke on every call. The caller should pass the Joke index
 * returned by the last pick call back in as previousIndex on the next call, so that the same joke
 * does not come up twice in a row. pick and countForActiveLanguage read AppSettings.language on
 * each call and use the same fallback chain (active language, then EN, then FR). As a result, the
 * count matches the list that pick draws from, as long as the language does not change between the
 * two calls. sizesByLanguage skips that chain and reports the length of every list in the map,
 * keyed by language.
 */
package com.eltatec.app.data.jokes

import com.eltatec.app.data.AppSettings

/**
 * Catalogue de blagues courtes, par langue.
 */
object JokesCatalog {

    /** Blagues par langue, dans un ordre stable (l'index sert à éviter les répétitions). */
    private val jokes: Map<AppSettings.Language, List<String>> = mapOf(

        // ─── FRANÇAIS ────────────────────────────────────────────
        AppSettings.Language.FR to listOf(
            "Pourquoi les plongeurs plongent-ils toujours en arrière ? Parce que sinon ils tombent dans le bateau.",
            "Que dit un escargot quand il croise une limace ? Regarde, un SDF !",
            "Comment appelle-t-on un chat tombé dans un pot de peinture le jour de Noël ? Un chat-marré.",
            "Pourquoi les poissons n'aiment-ils pas l'ordinateur ? À cause de la souris.",
            "Que fait une fraise sur un cheval ? Tagada, tagada.",
            "Pourquoi les vaches ferment-elles les yeux quand on les trait ? Pour faire du lait concentré.",
            "Quel est le sport préféré des insectes ? Le criquet.",
            "Pourquoi les girafes ont-elles le cou si long ? Parce que leurs pieds sentent mauvais.",
            "Comment appelle-t-on un chien qui fait du yoga ? Un maître-chien zen.",
            "Pourquoi les éléphants ne montent-ils pas aux arbres ? Parce qu'on les verrait trop.",
            "Que dit un menuisier à son fils qui n'écoute pas ? Tu m'écoutes ou je t'enclave ?",
            "Pourquoi les couteaux ne vont-ils jamais à l'école ? Parce qu'ils sont déjà bien aiguisés.",
            "Quel est le comble pour un boulanger ? Avoir du pain sur la planche et la baguette dans le dos.",
            "Comment appelle-t-on un dinosaure qui fait la vaisselle ? Un laveur-saurus.",
            "Que demande un pain à un autre ? Tu mies bien ?",
            "Pourquoi les pingouins ont-ils froid ? Parce qu'ils n'ont pas d'écharpe.",
            "Quel est l'animal le plus heureux ? Le hibou, parce que sa femme est chouette.",
            "Pourquoi les poules ne portent-elles pas de culotte ? Parce qu'elles ont déjà leurs œufs.",
            "Que dit un café à sa femme ? Tu m'expressos.",
            "Pourquoi les arbres sont-ils heureux au printemps ? Parce qu'ils en avaient marre d'être feuilles.",
            "Comment appelle-t-on un canard qui parle trop ? Un canard-cassé.",
            "Que dit une lampe à une autre lampe ? T'es brillante.",
            "Pourquoi les requins nagent-ils dans l'eau salée ? Parce que l'eau poivrée les ferait éternuer.",
            "Que dit un zéro à un huit ? Belle ceinture.",
            "Pourquoi les fantômes sont-ils mauvais en mensonge ? Parce qu'on voit à travers eux.",
            "Quel est le comble pour un électricien ? De ne pas être au courant.",
            "Comment appelle-t-on un chat qui boit ? Un thé-chat.",
            "Pourquoi le livre de maths est-il triste ? Parce qu'il a trop de problèmes.",
            "Que dit un mur à un autre mur ? On se retrouve au coin.",
            "Pourquoi la banane est-elle courbée ? Parce que personne ne l'a redressée."
        ),

        // ─── ENGLISH ─────────────────────────────────────────────
        AppSettings.Language.EN to listOf(
            "Why did the bicycle fall over? Because it was two-tired.",
            "What do you call a fake noodle? An impasta.",
            "Why don't skeletons fight each other? They don't have the guts.",
            "What did the ocean say to the shore? Nothing, it just waved.",
            "Why did the math book look sad? Because it had too many problems.",
            "What do you call cheese that isn't yours? Nacho cheese.",
            "Why did the scarecrow win an award? He was outstanding in his field.",
            "What did the grape do when it got stepped on? Nothing — it just let out a little wine.",
            "How does the moon cut his hair? Eclipse it.",
            "Why don't scientists trust atoms? Because they make up everything.",
            "What kind of shoes do ninjas wear? Sneakers.",
            "Why did the cookie go to the doctor? Because it was feeling crummy.",
            "What do you call a sleeping bull? A bulldozer.",
            "Why did the golfer wear two pairs of pants? In case he got a hole in one.",
            "What do you call a bear with no teeth? A gummy bear.",
            "Why did the coffee file a police report? It got mugged.",
            "What did the buffalo say to his son leaving for college? Bison.",
            "Why are elevator jokes so good? They work on many levels.",
            "What did the zero say to the eight? Nice belt.",
            "How do you organize a space party? You planet.",
            "Why did the picture go to jail? Because it was framed.",
            "Why don't oysters share their pearls? Because they're shellfish.",
            "What's orange and sounds like a parrot? A carrot.",
            "Why did the tomato turn red? Because it saw the salad dressing.",
            "What did one wall say to the other? I'll meet you at the corner.",
            "Why are ghosts bad at lying? You can see right through them.",
            "Why did the man put his money in the freezer? He wanted cold hard cash.",
            "What do you call a dinosaur with an extensive vocabulary? A thesaurus.",
            "Why couldn't the bicycle stand up by itself? It was two-tired.",
            "Why did the banana go to the doctor? Because it wasn't peeling well."
        ),

        // ─── ESPAÑOL ─────────────────────────────────────────────
        AppSettings.Language.ES to listOf(
            "¿Qué le dice un techo a otro techo? Techo de menos.",
            "¿Cómo se llama un boomerang que no vuelve? Un palo.",
            "¿Qué hace una abeja en el gimnasio? Zum-ba.",
            "¿Cuál es el animal más antiguo? La cebra, porque está en blanco y negro.",
            "¿Por qué las focas miran hacia arriba? Porque ahí están los focos.",
            "¿Qué hace un pez? Nada.",
            "¿Cómo se despiden los químicos? Ácido un placer.",
            "¿Qué le dijo el huevo a la sartén? Me tienes frito.",
            "¿Por qué la luna no necesita comer? Porque está llena.",
            "¿Cuál es el café más peligroso? El ex-preso.",
            "¿Qué hace una vaca con los ojos cerrados? Leche condensada.",
            "¿Por qué los esqueletos son tan tranquilos? Porque no tienen nervios.",
            "¿Qué le dice un semáforo a otro? No me mires, me estoy cambiando.",
            "¿Cómo se llama un perro mago? Un labracadabrador.",
            "¿Qué hace un libro en la cama? Cuento.",
            "¿Cuál es el colmo de un electricista? Tener una hija corriente.",
            "¿Por qué llora la escoba? Porque la barren.",
            "¿Cómo se ríen los pollos? Pío, pío, pío.",
            "¿Qué le dijo el cero al ocho? Bonito cinturón.",
            "¿Cuál es el animal más perezoso? El perro, porque siempre está echado.",
            "¿Qué hace un mosquito en el ascensor? Subir el nivel.",
            "¿Por qué los libros de matemáticas están tristes? Porque tienen muchos problemas.",
            "¿Cómo se llama un dinosaurio con sombrero? Un veo-saurio.",
            "¿Qué le dice una pared a otra pared? Nos vemos en la esquina.",
            "¿Por qué la planta no podía dormir? Le picaban las hojas.",
            "¿Cuál es el animal más cariñoso? La pulga, porque se pega a todos.",
            "¿Qué hace un loro en la piscina? Pia-pia chapotea.",
            "¿Por qué el tomate se puso rojo? Porque vio el aliño.",
            "¿Qué le dice una uva a otra? Estoy hecha vino.",
            "¿Cuál es el sonido del silencio? Shh… ya se rompió."
        ),

        // ─── ITALIANO ────────────────────────────────────────────
        AppSettings.Language.IT to listOf(
            "Cosa fa un pollo in biblioteca? Cerca un libro coc-cò.",
            "Perché i pesci non vanno a scuola? Perché sono già nel banco.",
            "Perché il libro di matematica è triste? Perché ha troppi problemi.",
            "Cosa fa una mucca con gli occhi chiusi? Latte condensato.",
            "Perché gli scheletri non litigano? Perché non hanno fegato.",
            "Cosa dice un muro all'altro muro? Ci vediamo all'angolo.",
            "Perché la luna è grassa? Perché è piena.",
            "Cosa fa un'ape al supermercato? Compra il miele.",
            "Perché i fantasmi sono cattivi bugiardi? Perché si vede attraverso di loro.",
            "Qual è il colmo per un panettiere? Avere una figlia fettuccia.",
            "Cosa fa un cane in giardino? Abbaia al sole.",
            "Perché i pinguini hanno freddo? Perché non hanno la sciarpa.",
            "Cosa dice un orologio a un altro orologio? Hai un'ora?",
            "Perché le galline attraversano la strada? Per arrivare dall'altra parte.",
            "Cosa dice una zanzara all'altra? Mi punge l'idea.",
            "Perché le stelle brillano? Per non perdersi.",
            "Qual è il colmo per un sarto? Avere un fratello scucito.",
            "Perché la cipolla piange? Perché si sente affettata.",
            "Cosa dice un guanto a un altro guanto? Mano nella mano.",
            "Perché i pirati non studiano l'alfabeto? Perché si fermano sempre alla erre.",
            "Cosa fa un orso a Natale? Va in letargo davanti al panettone.",
            "Perché il caffè è triste? Perché è amaro.",
            "Qual è il pesce più ricco? Il pesce d'oro.",
            "Cosa dice uno zero a un otto? Bella cintura.",
            "Perché le matite non ridono? Perché sono troppo seriose.",
            "Cosa fa un gelato all'università? Si scioglie sugli esami.",
            "Perché il sole è giallo? Per non farsi confondere con la luna.",
            "Cosa dice una porta a un'altra porta? Spalancati un sorriso.",
            "Perché le scarpe vanno in coppia? Perché da sole si sentono spaiate.",
            "Qual è il dolce preferito dai matematici? Il piacere infinito."
        ),

        // ─── DEUTSCH ─────────────────────────────────────────────
        AppSettings.Language.DE to listOf(
            "Warum können Geister schlecht lügen? Weil man durch sie hindurchsieht.",
            "Warum nehmen Bienen Honig mit ins Bett? Damit sie süß träumen.",
            "Was sagt ein Krokodil zum anderen Krokodil? Du siehst echt fertig aus.",
            "Warum sind Skelette so ruhig? Weil sie keine Nerven haben.",
            "Was sagt eine Wand zur anderen Wand? Treffen wir uns an der Ecke.",
            "Warum trinken Mathematiker so viel? Weil sie unendlich Durst haben.",
            "Was macht eine Kuh mit geschlossenen Augen? Kondensmilch.",
            "Warum hat das Buch geweint? Es hatte zu viele Probleme.",
            "Was sagt Null zur Acht? Schöner Gürtel.",
            "Warum frieren Pinguine nicht? Doch — sie haben nur keinen Schal.",
            "Was ist orange und klingt wie ein Papagei? Eine Karotte.",
            "Warum war der Apfel rot? Weil er die Birne gesehen hat.",
            "Warum kann ein Pferd nicht tanzen? Es hat zwei linke Hufe.",
            "Was ist der Lieblingssport des Mathematikers? Bruchrechnen.",
            "Warum ist die Banane krumm? Weil sie der Sonne entgegen wächst.",
            "Was sagt der Tee zum Kaffee? Bin ich dir kannig genug?",
            "Was macht ein Pinguin am Strand? Er pingu-isst Eis.",
            "Warum verstecken sich Fische nicht im Wald? Weil sie nicht klettern können.",
            "Was ist der Lieblingsfilm des Brotes? Toast Story.",
            "Warum tragen Geister keine Schuhe? Weil sie schweben.",
            "Was sagt eine Lampe zur anderen Lampe? Du strahlst heute.",
            "Warum lachen Pilze nie? Weil sie immer feucht sind.",
            "Was macht ein Hai bei der Maniküre? Er feilt seine Zähne.",
            "Warum gehen Bücher nie ins Schwimmbad? Sie haben Angst vor den Eselsohren im Wasser.",
            "Was sagt ein Schuh zu seinem Bruder? Wir gehen denselben Weg.",
            "Warum ist die Sonne unpünktlich? Weil sie immer erst aufgeht, wenn alle wach sind.",
            "Was macht ein Bär im Internet? Er bär-browsed.",
            "Warum lieben Bienen Hausarbeit? Sie kümmern sich gern um den Haushonig.",
            "Was sagt der Wecker am Sonntag? Heute hab' ich frei.",
            "Warum ist der Himmel blau? Weil grün schon vergeben war."
        ),

        // ─── PORTUGUÊS ───────────────────────────────────────────
        AppSettings.Language.PT to listOf(
            "Por que o livro de matemática estava triste? Tinha muitos problemas.",
            "O que o zero disse ao oito? Belo cinto.",
            "Por que os esqueletos não brigam? Eles não têm coragem.",
            "O que faz uma vaca de olhos fechados? Leite condensado.",
            "Por que o tomate ficou vermelho? Viu o molho da salada.",
            "O que uma parede diz à outra? Encontro-te na esquina.",
            "Por que os fantasmas mentem mal? Vê-se através deles.",
            "O que faz um peixe? Nada.",
            "Por que a lua não come? Porque já está cheia.",
            "Por que as galinhas atravessam a estrada? Para chegar ao outro lado.",
            "O que é laranja e parece um papagaio? Uma cenoura.",
            "Por que os pinguins têm frio? Porque não usam cachecol.",
            "Qual é o café mais perigoso? O ex-presso.",
            "Por que o pão correu? Porque tinha pressa de chegar à mesa.",
            "O que disse a abelha à flor? Vais-me chate-ar?",
            "Por que os livros têm orelhas? Para ouvir as histórias.",
            "O que é um cão que faz magia? Um labra-cadabra-dor.",
            "Por que o oceano é azul? Porque os peixes lhe dizem blue, blue.",
            "Por que a porta riu? Porque viu a maçaneta.",
            "Por que os elefantes não usam computador? Porque têm medo do rato.",
            "Por que o leite é branco? Porque a vaca é tímida.",
            "Qual é o desporto preferido das abelhas? A zumba.",
            "O que faz um pato no banco? Conta de poupa-piu-piu.",
            "Por que a banana foi ao médico? Não estava a descascar bem.",
            "O que disse o relógio ao outro? Não me dês corda.",
            "Por que o sol é amarelo? Para não se confundir com a lua.",
            "O que faz uma estrela no jardim? Brilha entre as flores.",
            "Por que os caracóis vão devagar? Levam a casa às costas.",
            "Qual é o doce preferido do fantasma? Sumo de sustos.",
            "Por que a vassoura está cansada? Trabalhou o dia todo."
        ),

        // ─── NEDERLANDS ──────────────────────────────────────────
        AppSettings.Language.NL to listOf(
            "Wat zegt een nul tegen een acht? Mooie riem.",
            "Waarom zijn skeletten zo rustig? Ze hebben geen lef.",
            "Wat doet een koe met gesloten ogen? Gecondenseerde melk.",
            "Waarom liegen geesten slecht? Je kijkt er dwars doorheen.",
            "Wat zegt een muur tegen een andere muur? Tot zo, in de hoek.",
            "Waarom is de banaan krom? Omdat hij naar de zon groeit.",
            "Wat doet een vis? Niks.",
            "Wat zegt een paraplu in de regen? Eindelijk werk.",
            "Waarom dragen geesten geen schoenen? Ze zweven.",
            "Wat is oranje en klinkt als een papegaai? Een wortel.",
            "Wat zegt een klok tegen een andere klok? Heb je even tijd?",
            "Waarom is de tomaat rood? Omdat hij de sladressing zag.",
            "Wat doet een pingu\u00efn op vakantie? Hij chill-pingt.",
            "Waarom hebben pingu\u00efns het koud? Geen sjaal.",
            "Wat zegt een ei tegen de pan? Je laat me bakken.",
            "Waarom dragen vissen geen bril? Ze zien al in het water.",
            "Wat zegt een lamp tegen een andere lamp? Jij straalt vandaag.",
            "Waarom is de hemel blauw? Omdat groen al van het gras was.",
            "Wat zegt een schoen tegen een sok? Jij past bij mij.",
            "Waarom is de maan vol? Hij eet te veel sterren.",
            "Wat doet een kat op de computer? Hij let op de muis.",
            "Waarom rent een neus? Omdat de voet stinkt.",
            "Wat zegt de thee tegen de koffie? Jij bent kannerig.",
            "Waarom is een boek blij? Omdat het altijd geletterd is.",
            "Wat doet een spook in de bibliotheek? Boek-boe-en.",
            "Waarom huilt de ui? Omdat hij in stukjes wordt gesneden.",
            "Wat zegt een wolk tegen de zon? Jij verblindt mij.",
            "Waarom is de zee zout? Omdat de vissen geen pepers eten.",
            "Wat doet een konijn op kantoor? Wortel-wortel typen.",
            "Waarom gaan giraffen niet naar de kapper? Te lange wachttijd voor de nek."
        )
    )

    /**
     * Blague : index dans le catalogue, texte localisé et sa langue.
     */
    data class Joke(
        val index: Int,
        val text: String,
        val language: AppSettings.Language
    )

    /** Choisit une blague dans la langue active, en évitant [previousIndex] si possible. */
    fun pick(previousIndex: Int = -1, random: kotlin.random.Random = kotlin.random.Random.Default): Joke {
        // The language is read from shared settings on every call rather than stored, so a change
        // of language takes effect on the next pick with no reset. Because of that, previousIndex
        // is compared as a plain number, whichever list it came from. The random parameter
        // defaults to the shared generator, and passing a seeded Random makes the sequence of
        // picks reproducible.
        val lang = AppSettings.language
        // Repli sur EN, puis FR, si la langue n'a pas de catalogue dédié.
        val list = jokes[lang] ?: jokes[AppSettings.Language.EN] ?: jokes.getValue(AppSettings.Language.FR)
        // A list with one entry always gives index 0, and previousIndex is ignored because there
        // is nothing else to offer. Returning early here also keeps the step below from running on
        // a one-element list, where stepping ahead would wrap back to the same index. For an empty
        // list, first() throws NoSuchElementException, but every list in the map above has
        // entries. The returned language is the active one even when the text came from the EN or
        // FR fallback list.
        if (list.size <= 1) return Joke(0, list.first(), lang)
        // nextInt(size) draws uniformly from 0 to size - 1, so every index is a valid position in
        // the list. For the French list of 30 jokes, the range is 0 to 29.
        var idx = random.nextInt(list.size)
        // There is a single step forward instead of a second draw, so the call never loops and
        // always ends after one random number. Because the size is at least 2 here, the next
        // index, wrapping around, always differs from previousIndex. For example, with 30 jokes
        // and previousIndex 29, a draw of 29 becomes (29 + 1) % 30 = 0. As a side effect, the joke
        // just after previousIndex comes up with probability 2/30, and the previous joke never
        // does. A previousIndex of -1, the default, or any value outside the range never matches,
        // so no joke is skipped.
        if (idx == previousIndex) idx = (idx + 1) % list.size
        // The index is returned together with the text so the caller can hand it back as
        // previousIndex on the next pick.
        return Joke(idx, list[idx], lang)
    }

    /** Nombre de blagues disponibles pour la langue active. */
    fun countForActiveLanguage(): Int {
        // The language is read again here, independent of any earlier pick call. The count
        // therefore reflects the language active at the moment of this call.
        val lang = AppSettings.language
        // The fallback chain is the same as in pick, so the size returned is the size of the list
        // pick would draw from for this language. getValue on FR throws NoSuchElementException
        // only if FR is missing from the map, and FR has a list above, so the chain always ends in
        // a list.
        return (jokes[lang] ?: jokes[AppSettings.Language.EN] ?: jokes.getValue(AppSettings.Language.FR)).size
    }

    /** Nombre de blagues par langue. */
    fun sizesByLanguage(): Map<AppSettings.Language, Int> = jokes.mapValues { it.value.size }
}

/*
 * Holds a fixed set of small UI content blocks for a dialog: icons, localized button texts and
 * section headers, each stored as a static lambda object and handed out by a getter on the
 * singleton. Every private body follows one pattern: cast the composer, ask shouldExecute whether
 * to run, then either draw or call skipToGroupEnd. Text comes from AppSettings.labelOrBlank, with
 * a hard-coded fallback whenever the returned label is blank, and colors come from TokensKt. The
 * public static invoke methods only forward to the matching private body. The trash icon is built
 * from path data on first use and kept in IconCache, a static slot shared by every later call.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import unnamed.ActionIcons;
import unnamed.AddIcons;
import unnamed.Alignments;
import unnamed.ArrowIcons;
import unnamed.BoxLayout;
import unnamed.CheckIcons;
import unnamed.ColorConstants;
import unnamed.ColumnBlockScope;
import unnamed.ContentLambda;
import unnamed.ContentLambdaBody;
import unnamed.EditIcons;
import unnamed.EmptyModifier;
import unnamed.FontDefaults;
import unnamed.GraphicsSupport;
import unnamed.IconCache;
import unnamed.IconRenderer;
import unnamed.LayoutPolicy;
import unnamed.LayoutSupport;
import unnamed.LocalValueMap;
import unnamed.MapIcons;
import unnamed.ModifierMaterializer;
import unnamed.NoResult;
import unnamed.NodeFactory;
import unnamed.NodeUpdater;
import unnamed.PathShortcuts;
import unnamed.PathStart;
import unnamed.PathSteps;
import unnamed.RemoveIcons;
import unnamed.RestartableLambda;
import unnamed.RowBlockScope;
import unnamed.ScopedContentLambda;
import unnamed.ScopedContentLambdaBody;
import unnamed.SizeModifiers;
import unnamed.SolidFill;
import unnamed.TextRenderer;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UiModifier;
import unnamed.UiNodeOps;
import unnamed.VectorBuilder;
import unnamed.VectorDefaults;
import unnamed.VectorIcon;

/**
 * Cached composable lambdas used by the destination flow dialog.
 */
public final class DestinationFlowDialogComposables {

	/**
	 * Single shared instance; the getters below are instance methods, so callers reach the lambdas
	 * through INSTANCE.
	 */
	public static final DestinationFlowDialogComposables INSTANCE = new DestinationFlowDialogComposables();
	/**
	 * Built once when the class loads from a fixed integer key, a ContentLambdaBody selector and
	 * false. Every field below follows the same pattern, and no method in this class reassigns any
	 * of them.
	 */
	private static ContentLambda backIcon = new RestartableLambda(
			2114247408,
			new ContentLambdaBody(14),
			false
	);
	private static ContentLambda closeIcon = new RestartableLambda(
			756585191,
			new ContentLambdaBody(16),
			false
	);
	private static ContentLambda addressLabel = new RestartableLambda(
			-1428890752,
			new ContentLambdaBody(18),
			false
	);
	private static ContentLambda placeholderIcon = new RestartableLambda(
			784214331,
			new ContentLambdaBody(19),
			false
	);
	/**
	 * The scoped variant is used for content placed inside a row or column, so its body also
	 * receives a RowBlockScope or ColumnBlockScope.
	 */
	private static ScopedContentLambda searchButton = new RestartableLambda(
			-788938447,
			new ScopedContentLambdaBody(16),
			false
	);
	private static ContentLambda voiceButton = new RestartableLambda(
			-736001569,
			new ContentLambdaBody(20),
			false
	);
	private static ContentLambda mapButton = new RestartableLambda(
			-899758250,
			new ContentLambdaBody(21),
			false
	);
	private static ScopedContentLambda favoritesHeader = new RestartableLambda(
			962014448,
			new ScopedContentLambdaBody(17),
			false
	);
	private static ScopedContentLambda recentHeader = new RestartableLambda(
			1034880025,
			new ScopedContentLambdaBody(19),
			false
	);
	private static ScopedContentLambda okButton = new RestartableLambda(
			-108904681,
			new ScopedContentLambdaBody(20),
			false
	);
	private static ScopedContentLambda cancelButton = new RestartableLambda(
			1744604825,
			new ScopedContentLambdaBody(18),
			false
	);
	private static ContentLambda renameFavoriteTitle = new RestartableLambda(
			-685858338,
			new ContentLambdaBody(22),
			false
	);
	private static ContentLambda customNameLabel = new RestartableLambda(
			-1477255495,
			new ContentLambdaBody(23),
			false
	);
	private static ContentLambda renameAction = new RestartableLambda(
			1437324379,
			new ContentLambdaBody(24),
			false
	);
	private static ContentLambda deleteIcon = new RestartableLambda(
			-985327817,
			new ContentLambdaBody(25),
			false
	);
	private static ScopedContentLambda deleteButton = new RestartableLambda(
			275361140,
			new ScopedContentLambdaBody(21),
			false
	);
	private static ScopedContentLambda cancelAnnuler = new RestartableLambda(
			-555292494,
			new ScopedContentLambdaBody(22),
			false
	);
	private static ContentLambda deleteTitle = new RestartableLambda(
			1895227469,
			new ContentLambdaBody(26),
			false
	);
	private static ScopedContentLambda grantAccess = new RestartableLambda(
			-1762142126,
			new ScopedContentLambdaBody(23),
			false
	);
	private static ContentLambda plusIcon = new RestartableLambda(
			2036906009,
			new ContentLambdaBody(15),
			false
	);
	private static ContentLambda minusIcon = new RestartableLambda(
			540322384,
			new ContentLambdaBody(17),
			false
	);
	private static ScopedContentLambda validateButton = new RestartableLambda(
			-910118787,
			new ScopedContentLambdaBody(15),
			false
	);

	/**
	 * Each invoke method is a plain static forwarder with the same composer and $changed
	 * arguments, so behaviour lives only in the private body methods.
	 */
	public static NoResult invokeCloseIcon(UiComposer $composer, int $changed) {
		return closeIconBody($composer, $changed);
	}

	public static NoResult invokePlusIcon(UiComposer $composer, int $changed) {
		return plusIconBody($composer, $changed);
	}

	public static NoResult invokeBackIcon(UiComposer $composer, int $changed) {
		return backIconBody($composer, $changed);
	}

	public static NoResult invokeMinusIcon(UiComposer $composer, int $changed) {
		return minusIconBody($composer, $changed);
	}

	public static NoResult invokeRenameFavoriteTitle(UiComposer $composer, int $changed) {
		return renameFavoriteTitleBody($composer, $changed);
	}

	/**
	 * The scope argument is passed through, but none of the scoped bodies read it; only the
	 * composer and $changed affect what is drawn.
	 */
	public static NoResult invokeSearchButton(RowBlockScope scope, UiComposer $composer, int $changed) {
		return searchButtonBody(scope, $composer, $changed);
	}

	public static NoResult invokeRecentHeader(ColumnBlockScope scope, UiComposer $composer, int $changed) {
		return recentHeaderBody(scope, $composer, $changed);
	}

	public static NoResult invokeValidateButton(RowBlockScope scope, UiComposer $composer, int $changed) {
		return validateButtonBody(scope, $composer, $changed);
	}

	public static NoResult invokeRenameAction(UiComposer $composer, int $changed) {
		return renameActionBody($composer, $changed);
	}

	public static NoResult invokeGrantAccess(RowBlockScope scope, UiComposer $composer, int $changed) {
		return grantAccessBody(scope, $composer, $changed);
	}

	public static NoResult invokeDeleteButton(RowBlockScope scope, UiComposer $composer, int $changed) {
		return deleteButtonBody(scope, $composer, $changed);
	}

	public static NoResult invokeDeleteTitle(UiComposer $composer, int $changed) {
		return deleteTitleBody($composer, $changed);
	}

	public static NoResult invokePlaceholderIcon(UiComposer $composer, int $changed) {
		return placeholderIconBody($composer, $changed);
	}

	public static NoResult invokeVoiceButton(UiComposer $composer, int $changed) {
		return voiceButtonBody($composer, $changed);
	}

	public static NoResult invokeCancelButton(RowBlockScope scope, UiComposer $composer, int $changed) {
		return cancelButtonBody(scope, $composer, $changed);
	}

	public static NoResult invokeDeleteIcon(UiComposer $composer, int $changed) {
		return deleteIconBody($composer, $changed);
	}

	public static NoResult invokeOkButton(RowBlockScope scope, UiComposer $composer, int $changed) {
		return okButtonBody(scope, $composer, $changed);
	}

	public static NoResult invokeMapButton(UiComposer $composer, int $changed) {
		return mapButtonBody($composer, $changed);
	}

	public static NoResult invokeFavoritesHeader(ColumnBlockScope scope, UiComposer $composer, int $changed) {
		return favoritesHeaderBody(scope, $composer, $changed);
	}

	public static NoResult invokeCancelAnnuler(RowBlockScope scope, UiComposer $composer, int $changed) {
		return cancelAnnulerBody(scope, $composer, $changed);
	}

	public static NoResult invokeCustomNameLabel(UiComposer $composer, int $changed) {
		return customNameLabelBody($composer, $changed);
	}

	public static NoResult invokeAddressLabel(UiComposer $composer, int $changed) {
		return addressLabelBody($composer, $changed);
	}

	/**
	 * The first shouldExecute argument is the low bit of $changed, and the second is ($changed &
	 * 0x3) != 2. For $changed = 2 the second is false; for 0, 1 or 3 it is true. Every non-scoped
	 * body below uses this same test.
	 */
	private static NoResult backIconBody(UiComposer $composer, int $changed) {
		// The cast to UiComposerImpl is needed to reach shouldExecute and skipToGroupEnd, so a
		// composer of another implementation type would fail here with a ClassCastException.
		UiComposerImpl composer = (UiComposerImpl) $composer;
		// Runs the body unless the composer may skip it
		if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 2)) {
			// Uses label rather than labelOrBlank, so no fallback text is applied; the icon takes
			// the primary text color read through the composer.
			IconRenderer.render(
					ArrowIcons.back(),
					AppSettings.INSTANCE.label("cd_back"),
					null,
					TokensKt.getTextPrimary(composer, 0),
					composer,
					0, 4
			);
		} else {
			// On the skip path nothing is drawn, and the composer is moved past this group's
			// content instead.
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Same shape as the back icon but with the close graphic, the "close" label key and the muted
	 * text color.
	 */
	private static NoResult closeIconBody(UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 2)) {
			IconRenderer.render(
					GraphicsSupport.close(),
					AppSettings.INSTANCE.label("close"),
					null,
					TokensKt.getTextMuted(composer, 0),
					composer,
					0, 4
			);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	private static NoResult addressLabelBody(UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 2)) {
			// labelOrBlank can return a blank string, so the isBlank check below supplies the
			// fallback.
			String inputLabel = AppSettings.INSTANCE.labelOrBlank("nav_to_input_label");
			// isBlank treats empty and whitespace-only strings alike; for example, "" or "   "
			// both become "Address".
			if (StringsKt.isBlank(inputLabel)) {
				inputLabel = "Address";
			}
			TextRenderer.render(inputLabel, null, TokensKt.getTextMuted(composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Draws the close graphic at a fixed 18 size with a null description, unlike closeIconBody,
	 * which passes a label and uses the default size.
	 */
	private static NoResult placeholderIconBody(UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 2)) {
			IconRenderer.render(
					GraphicsSupport.close(),
					null,
					SizeModifiers.size(EmptyModifier.INSTANCE, 18.0F),
					TokensKt.getTextMuted(composer, 0),
					composer,
					432, 0
			);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Scoped bodies test ($changed & 0x11) != 16, which looks only at bits 0 and 4. For $changed =
	 * 16 the flag is false; for 0 or 17 it is true, and bits 1 to 3 never affect the result.
	 */
	private static NoResult searchButtonBody(RowBlockScope $this$Button, UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x11) != 16)) {
			// The icon goes first, with 0L as its color, so the tint is left to the renderer
			// rather than set from a theme token.
			IconRenderer.render(
					ActionIcons.search(),
					null,
					SizeModifiers.size(EmptyModifier.INSTANCE, 18.0F),
					0L,
					composer,
					432, 8
			);
			// An 8-wide spacer sits between icon and text; together with the row scope, this gives
			// the order icon, gap, label.
			LayoutSupport.spacer(composer, SizeModifiers.width(EmptyModifier.INSTANCE, 8.0F));
			String search = AppSettings.INSTANCE.labelOrBlank("nav_to_search_btn");
			if (StringsKt.isBlank(search)) {
				search = "Search";
			}
			// The label is drawn with FontDefaults.EMPHASIS, and the flag integers differ from the
			// plain-text calls elsewhere in this class.
			TextRenderer.render(search, null, 0L, 0L, null, FontDefaults.EMPHASIS, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * The map label serves as the icon's description rather than as visible text, and the accent
	 * color is read without the composer, unlike getTextMuted and getTextPrimary.
	 */
	private static NoResult mapButtonBody(UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 2)) {
			VectorIcon icon = MapIcons.map();
			String mapLabel = AppSettings.INSTANCE.labelOrBlank("nav_to_map_btn");
			if (StringsKt.isBlank(mapLabel)) {
				mapLabel = "Carte";
			}
			IconRenderer.render(
					icon,
					mapLabel,
					SizeModifiers.size(EmptyModifier.INSTANCE, 20.0F),
					TokensKt.getAccent(),
					composer,
					384, 0
			);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * A 20-high spacer comes before the header, so the section starts with a gap inside the
	 * enclosing column.
	 */
	private static NoResult favoritesHeaderBody(ColumnBlockScope $this$Column, UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x11) != 16)) {
			LayoutSupport.spacer(composer, SizeModifiers.height(EmptyModifier.INSTANCE, 20.0F));
			VectorIcon icon = ActionIcons.favorite();
			String fav = AppSettings.INSTANCE.labelOrBlank("nav_to_favorites");
			if (StringsKt.isBlank(fav)) {
				fav = "Favorites";
			}
			// The icon, the resolved text and the accent color go to SectionHeader in
			// DestinationFlowDialogKt, which draws the actual header.
			DestinationFlowDialogKt._access$SectionHeader_XO_JAsU(icon, fav, TokensKt.getAccent(), composer, 0);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Mirrors the favorites header but with a 16-high spacer, the history icon from LayoutSupport
	 * and the muted color instead of the accent.
	 */
	private static NoResult recentHeaderBody(ColumnBlockScope $this$Column, UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x11) != 16)) {
			LayoutSupport.spacer(composer, SizeModifiers.height(EmptyModifier.INSTANCE, 16.0F));
			VectorIcon icon = LayoutSupport.history();
			String recent = AppSettings.INSTANCE.labelOrBlank("nav_to_recent");
			if (StringsKt.isBlank(recent)) {
				recent = "Recent";
			}
			DestinationFlowDialogKt._access$SectionHeader_XO_JAsU(
					icon,
					recent,
					TokensKt.getTextMuted(composer, 0),
					composer, 0
			);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Plain text with no explicit color; a blank "ok" label falls back to "OK".
	 */
	private static NoResult okButtonBody(RowBlockScope $this$TextButton, UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x11) != 16)) {
			String ok = AppSettings.INSTANCE.labelOrBlank("ok");
			if (StringsKt.isBlank(ok)) {
				ok = "OK";
			}
			TextRenderer.render(ok, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Title text in the primary color, falling back to "Rename favorite" when the label is blank.
	 */
	private static NoResult renameFavoriteTitleBody(UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 2)) {
			String title = AppSettings.INSTANCE.labelOrBlank("nav_to_rename_title");
			if (StringsKt.isBlank(title)) {
				title = "Rename favorite";
			}
			TextRenderer.render(title, null, TokensKt.getTextPrimary(composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Renders only an icon: the edit graphic at size 18 in the muted color, with the resolved
	 * rename text as its description.
	 */
	private static NoResult renameActionBody(UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 2)) {
			VectorIcon icon = EditIcons.edit();
			String rename = AppSettings.INSTANCE.labelOrBlank("nav_to_rename_action");
			if (StringsKt.isBlank(rename)) {
				rename = "Rename";
			}
			long textMuted = TokensKt.getTextMuted(composer, 0);
			IconRenderer.render(
					icon,
					rename,
					SizeModifiers.size(EmptyModifier.INSTANCE, 18.0F),
					textMuted,
					composer, 384, 0
			);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Reads the same "cancel" key as cancelAnnulerBody, but falls back to "Cancel" and leaves the
	 * color unset, while the other uses "Annuler" and the muted color.
	 */
	private static NoResult cancelButtonBody(RowBlockScope $this$TextButton, UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x11) != 16)) {
			String cancel = AppSettings.INSTANCE.labelOrBlank("cancel");
			if (StringsKt.isBlank(cancel)) {
				cancel = "Cancel";
			}
			TextRenderer.render(cancel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Label for a name input, in the muted color, falling back to "Custom name".
	 */
	private static NoResult customNameLabelBody(UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 2)) {
			String label = AppSettings.INSTANCE.labelOrBlank("nav_to_rename_label");
			if (StringsKt.isBlank(label)) {
				label = "Custom name";
			}
			TextRenderer.render(label, null, TokensKt.getTextMuted(composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Title in the primary color with EMPHASIS, falling back to "Supprimer ?" when the label is
	 * blank.
	 */
	private static NoResult deleteTitleBody(UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 2)) {
			String title = AppSettings.INSTANCE.labelOrBlank("nav_to_delete_title");
			if (StringsKt.isBlank(title)) {
				title = "Supprimer ?";
			}
			TextRenderer.render(title, null, TokensKt.getTextPrimary(composer, 0), 0L, null, FontDefaults.EMPHASIS, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262074);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Icon-only like mapButtonBody: a 20-sized accent icon whose description is the resolved voice
	 * label.
	 */
	private static NoResult voiceButtonBody(UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 2)) {
			VectorIcon icon = ActionIcons.voice();
			String voice = AppSettings.INSTANCE.labelOrBlank("nav_to_voice_btn");
			if (StringsKt.isBlank(voice)) {
				voice = "Recherche vocale";
			}
			IconRenderer.render(
					icon,
					voice,
					SizeModifiers.size(EmptyModifier.INSTANCE, 20.0F),
					TokensKt.getAccent(),
					composer, 384, 0
			);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Same layout as searchButtonBody, with a check icon, an 8-wide gap and emphasized text from
	 * the "nav_to_map_validate" key.
	 */
	private static NoResult validateButtonBody(RowBlockScope $this$Button, UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x11) != 16)) {
			IconRenderer.render(
					CheckIcons.check(),
					null,
					SizeModifiers.size(EmptyModifier.INSTANCE, 18.0F),
					0L,
					composer,
					432, 8
			);
			LayoutSupport.spacer(composer, SizeModifiers.width(EmptyModifier.INSTANCE, 8.0F));
			String validate = AppSettings.INSTANCE.labelOrBlank("nav_to_map_validate");
			if (StringsKt.isBlank(validate)) {
				validate = "Valider";
			}
			TextRenderer.render(validate, null, 0L, 0L, null, FontDefaults.EMPHASIS, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Emits a box layout node by hand and draws the remove icon inside it, so the icon is laid out
	 * by the box's measure policy.
	 */
	private static NoResult minusIconBody(UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 2)) {
			// Box layout node wrapping the icon
			LayoutPolicy policy = BoxLayout.measurePolicy(Alignments.ICON_ALIGNMENT, false);
			// The long compound key hash is folded to an int with Long.hashCode, which XORs its
			// high and low 32-bit halves.
			int keyHash = Long.hashCode(composer.compoundKeyHash);
			LocalValueMap localMap = composer.currentLocalMap();
			EmptyModifier modifier = EmptyModifier.INSTANCE;
			// The empty modifier is still materialized against the composer, because SET_MODIFIER
			// below expects a UiModifier.
			UiModifier materialized = ModifierMaterializer.materialize(composer, modifier);
			NodeFactory factory = UiNodeOps.CONSTRUCTOR;
			// A new node is created only while the composer is inserting; otherwise the existing
			// node is reused, so the setters below always have a current node to act on.
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(factory);
			} else {
				composer.useNode();
			}
			// The measure policy, local map and key hash are set before the modifier, with a
			// reconcile step between them; this order is repeated exactly in plusIconBody.
			NodeUpdater.set(composer, UiNodeOps.SET_MEASURE_POLICY, policy);
			NodeUpdater.set(composer, UiNodeOps.SET_LOCAL_MAP, localMap);
			NodeUpdater.set(composer, UiNodeOps.SET_KEY_HASH, keyHash);
			NodeUpdater.reconcile(composer, UiNodeOps.VERIFY_NODE);
			NodeUpdater.set(composer, UiNodeOps.SET_MODIFIER, materialized);
			VectorIcon icon = RemoveIcons.remove();
			long textPrimary = TokensKt.getTextPrimary(composer, 0);
			// The icon is emitted between node start and endGroup, so it becomes the box's child;
			// "-" is its description and 26 its size.
			IconRenderer.render(icon, "-", SizeModifiers.size(modifier, 26.0F), textPrimary, composer, 432, 0);
			// Closes the group opened with startReusableNode; without it the node's group would
			// stay open for whatever content the composer emits next.
			composer.endGroup(true);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Identical to minusIconBody except for the add graphic and the "+" description, so any change
	 * to the node setup should be made in both.
	 */
	private static NoResult plusIconBody(UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 2)) {
			// Box layout node wrapping the icon
			LayoutPolicy policy = BoxLayout.measurePolicy(Alignments.ICON_ALIGNMENT, false);
			int keyHash = Long.hashCode(composer.compoundKeyHash);
			LocalValueMap localMap = composer.currentLocalMap();
			EmptyModifier modifier = EmptyModifier.INSTANCE;
			UiModifier materialized = ModifierMaterializer.materialize(composer, modifier);
			NodeFactory factory = UiNodeOps.CONSTRUCTOR;
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(factory);
			} else {
				composer.useNode();
			}
			NodeUpdater.set(composer, UiNodeOps.SET_MEASURE_POLICY, policy);
			NodeUpdater.set(composer, UiNodeOps.SET_LOCAL_MAP, localMap);
			NodeUpdater.set(composer, UiNodeOps.SET_KEY_HASH, keyHash);
			NodeUpdater.reconcile(composer, UiNodeOps.VERIFY_NODE);
			NodeUpdater.set(composer, UiNodeOps.SET_MODIFIER, materialized);
			VectorIcon icon = AddIcons.add();
			long textPrimary = TokensKt.getTextPrimary(composer, 0);
			IconRenderer.render(icon, "+", SizeModifiers.size(modifier, 26.0F), textPrimary, composer, 432, 0);
			composer.endGroup(true);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	private static NoResult cancelAnnulerBody(RowBlockScope $this$TextButton, UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x11) != 16)) {
			String cancel = AppSettings.INSTANCE.labelOrBlank("cancel");
			if (StringsKt.isBlank(cancel)) {
				cancel = "Annuler";
			}
			TextRenderer.render(cancel, null, TokensKt.getTextMuted(composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * The text color comes from a fixed literal through GraphicsSupport.color instead of a theme
	 * token, so it does not follow TokensKt.
	 */
	private static NoResult deleteButtonBody(RowBlockScope $this$TextButton, UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x11) != 16)) {
			String deleteAction = AppSettings.INSTANCE.labelOrBlank("nav_to_delete_action");
			if (StringsKt.isBlank(deleteAction)) {
				deleteAction = "Supprimer";
			}
			TextRenderer.render(deleteAction, null, GraphicsSupport.color(4293212469L), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 262138);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Plain text with no explicit color, falling back to "Grant access" for the
	 * "nav_to_contacts_grant" key.
	 */
	private static NoResult grantAccessBody(RowBlockScope $this$TextButton, UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x11) != 16)) {
			String grant = AppSettings.INSTANCE.labelOrBlank("nav_to_contacts_grant");
			if (StringsKt.isBlank(grant)) {
				grant = "Grant access";
			}
			TextRenderer.render(grant, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * The icon is read from IconCache first; only a null slot triggers the build below, so the
	 * path work runs once and every later call reuses the stored vector.
	 */
	private static NoResult deleteIconBody(UiComposer $composer, int $changed) {
		UiComposerImpl composer = (UiComposerImpl) $composer;
		if (composer.shouldExecute($changed & 1, ($changed & 0x3) != 2)) {
			VectorIcon icon = IconCache.deleteOutline;
			// Builds the delete icon once and caches it
			if (icon == null) {
				// The vector uses a 24 by 24 size and viewport, so every path coordinate below
				// lies within 0 to 24.
				VectorBuilder builder = new VectorBuilder("Filled.DeleteOutline", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
				int fillType = VectorDefaults.FILL_TYPE;
				SolidFill fill = new SolidFill(ColorConstants.ICON_COLOR);
				// First subpath: from (6,19) a relative curve to (8,21), a line to (16,21), a
				// curve to (18,19), then up to (18,7), across to (6,7) and down 12 back to (6,19),
				// giving a body with rounded bottom corners.
				PathSteps path = PathStart.moveTo(6.0F, 19.0F);
				path.curveRel(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
				path.hLineRel(8.0F);
				path.curveRel(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
				path.lineTo(18.0F, 7.0F);
				path.lineTo(6.0F, 7.0F);
				path.vLineRel(12.0F);
				path.close();
				// Second subpath starts at (8,9), runs right to (16,9) and down to (16,19), and
				// the shortcut adds the points (8,19) and (8,9) before closing, giving an inner
				// rectangle.
				path.moveTo(8.0F, 9.0F);
				path.hLineRel(8.0F);
				path.vLineRel(10.0F);
				PathShortcuts.appendLinesAndClose(path, 8.0F, 19.0F, 8.0F, 9.0F);
				// Third subpath: from (15.5,4) up-left to (14.5,3), left 5 to (9.5,3), down-left
				// to (8.5,4), out to (5,4), down to (5,6), across 14 to (19,6) and up to (19,4),
				// giving a top bar with a raised middle.
				path.moveTo(15.5F, 4.0F);
				path.lineRel(-1.0F, -1.0F);
				path.hLineRel(-5.0F);
				path.lineRel(-1.0F, 1.0F);
				path.lineTo(5.0F, 4.0F);
				path.vLineRel(2.0F);
				path.hLineRel(14.0F);
				path.lineTo(19.0F, 4.0F);
				path.close();
				// All three subpaths go into one path, which is added with a single solid fill
				// before build() produces the icon.
				VectorBuilder.addPath(builder, (ArrayList) path.nodes, fill);
				icon = builder.build();
				// The built vector is stored back into the static slot; this is what makes later
				// calls skip the build.
				IconCache.deleteOutline = icon;
			}
			// Uses the same key and "Supprimer" fallback as deleteButtonBody, so the icon's
			// description matches that button's text.
			String deleteAction = AppSettings.INSTANCE.labelOrBlank("nav_to_delete_action");
			if (StringsKt.isBlank(deleteAction)) {
				deleteAction = "Supprimer";
			}
			long textMuted = TokensKt.getTextMuted(composer, 0);
			IconRenderer.render(
					icon,
					deleteAction,
					SizeModifiers.size(EmptyModifier.INSTANCE, 18.0F),
					textMuted,
					composer, 384, 0
			);
		} else {
			composer.skipToGroupEnd();
		}
		return NoResult.INSTANCE;
	}

	/**
	 * Each getter returns its static field as-is; every call returns the same object created at
	 * class load.
	 */
	public final ScopedContentLambda getCancelButton() {
		return cancelButton;
	}

	public final ScopedContentLambda getCancelAnnuler() {
		return cancelAnnuler;
	}

	public final ContentLambda getRenameFavoriteTitle() {
		return renameFavoriteTitle;
	}

	public final ScopedContentLambda getDeleteButton() {
		return deleteButton;
	}

	public final ContentLambda getDeleteIcon() {
		return deleteIcon;
	}

	public final ContentLambda getVoiceButton() {
		return voiceButton;
	}

	public final ContentLambda getAddressLabel() {
		return addressLabel;
	}

	public final ContentLambda getRenameAction() {
		return renameAction;
	}

	public final ScopedContentLambda getGrantAccess() {
		return grantAccess;
	}

	public final ContentLambda getMapButton() {
		return mapButton;
	}

	public final ContentLambda getBackIcon() {
		return backIcon;
	}

	public final ScopedContentLambda getValidateButton() {
		return validateButton;
	}

	public final ContentLambda getCloseIcon() {
		return closeIcon;
	}

	public final ContentLambda getCustomNameLabel() {
		return customNameLabel;
	}

	public final ScopedContentLambda getFavoritesHeader() {
		return favoritesHeader;
	}

	public final ContentLambda getMinusIcon() {
		return minusIcon;
	}

	public final ContentLambda getPlaceholderIcon() {
		return placeholderIcon;
	}

	public final ContentLambda getPlusIcon() {
		return plusIcon;
	}

	public final ContentLambda getDeleteTitle() {
		return deleteTitle;
	}

	public final ScopedContentLambda getSearchButton() {
		return searchButton;
	}

	public final ScopedContentLambda getRecentHeader() {
		return recentHeader;
	}

	public final ScopedContentLambda getOkButton() {
		return okButton;
	}
}

/*
 * Defines a model object with ten attributes: two environment object headers, a stored class
 * delta, two feature time slices, a hide reason with a comment string, a long id and two boolean
 * flags. Deep copy, deep equality, validation and delta computation all handle each attribute
 * through its own AttributeEngine, held by the nested Engine singleton. Every deep operation takes
 * a context object, and delta and validation use it to remember visited objects and reuse their
 * stored results. Primitive attributes pair their value with a flag saying whether the value is
 * defined, and that flag travels with the value through copy, equality, validation and delta.
 */
package selveria.cfmu.adr.iem.castar;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.aixm51.iem.FeatureTimeSlice;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.FreeTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Operations that take no context build a fresh IEM-typed context and pass it to the
 * context-taking version, so every entry point ends up in the same per-attribute engine calls.
 */
public class ReportItem implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * This id is compared in delta() to detect a type mismatch, and deltaAttributes() uses it to
     * look up a class-specific delta policy.
     */
    public static final String TYPE_ID = "adr_castar_ReportItem";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, so two distinct but equal items still have
     * different delta ids.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, and the same constant id is returned for every caller.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    private EnvObjectHeader _eadHeader;

    public void setEadHeader(final EnvObjectHeader _eadHeader) {
        this._eadHeader = _eadHeader;
    }

    public EnvObjectHeader getEadHeader() {
        return this._eadHeader;
    }

    private EnvObjectHeader _cacdHeader;

    public void setCacdHeader(final EnvObjectHeader _cacdHeader) {
        this._cacdHeader = _cacdHeader;
    }

    public EnvObjectHeader getCacdHeader() {
        return this._cacdHeader;
    }

    /**
     * This attribute holds a previously computed class delta as plain data; its engine treats it
     * as a free type, unlike the delta that delta() computes and returns.
     */
    private ClassTypeDelta _delta;

    public void setDelta(final ClassTypeDelta _delta) {
        this._delta = _delta;
    }

    public ClassTypeDelta getDelta() {
        return this._delta;
    }

    private FeatureTimeSlice _eadContent;

    public void setEadContent(final FeatureTimeSlice _eadContent) {
        this._eadContent = _eadContent;
    }

    public FeatureTimeSlice getEadContent() {
        return this._eadContent;
    }

    private FeatureTimeSlice _cacdContent;

    public void setCacdContent(final FeatureTimeSlice _cacdContent) {
        this._cacdContent = _cacdContent;
    }

    public FeatureTimeSlice getCacdContent() {
        return this._cacdContent;
    }

    private HideReason _hidden;

    public void setHidden(final HideReason _hidden) {
        this._hidden = _hidden;
    }

    public HideReason getHidden() {
        return this._hidden;
    }

    private String _hideComment;

    public void setHideComment(final String _hideComment) {
        this._hideComment = _hideComment;
    }

    public String getHideComment() {
        return this._hideComment;
    }

    // Primitive attributes carry a separate flag marking them as undefined.
    private long _hiddenInReportId;
    /**
     * The flag starts true, so on a new instance the getter throws until the setter is called. For
     * example, new ReportItem().getHiddenInReportId() throws UndefinedPrimitiveFieldException.
     */
    private boolean _hiddenInReportIdNull = true;

    /**
     * Setting any value, including 0, marks the attribute as defined.
     */
    public void setHiddenInReportId(final long _hiddenInReportId) {
        this._hiddenInReportId = _hiddenInReportId;
        this._hiddenInReportIdNull = false;
    }

    /**
     * A stored value is returned only while the flag is false; otherwise the leftover number in
     * the field is never exposed.
     */
    public long getHiddenInReportId() {
        if (this._hiddenInReportIdNull) {
            throw new UndefinedPrimitiveFieldException("hiddenInReportId");
        } else {
            return this._hiddenInReportId;
        }
    }

    /**
     * Only the flag changes and the old number stays in the field, but the getter throws from now
     * on until the setter is called again.
     */
    public void setHiddenInReportIdNull() {
        this._hiddenInReportIdNull = true;
    }

    public boolean isHiddenInReportIdNull() {
        return this._hiddenInReportIdNull;
    }

    private boolean _eadTouched;
    /**
     * Like the id above, this boolean starts undefined, so its getter throws before the first set.
     * Without the flag, false and unset would look the same.
     */
    private boolean _eadTouchedNull = true;

    public void setEadTouched(final boolean _eadTouched) {
        this._eadTouched = _eadTouched;
        this._eadTouchedNull = false;
    }

    public boolean getEadTouched() {
        if (this._eadTouchedNull) {
            throw new UndefinedPrimitiveFieldException("eadTouched");
        } else {
            return this._eadTouched;
        }
    }

    public void setEadTouchedNull() {
        this._eadTouchedNull = true;
    }

    public boolean isEadTouchedNull() {
        return this._eadTouchedNull;
    }

    private boolean _cacdTouched;
    /**
     * Same defined/undefined pairing as eadTouched, kept separately for the second flag.
     */
    private boolean _cacdTouchedNull = true;

    public void setCacdTouched(final boolean _cacdTouched) {
        this._cacdTouched = _cacdTouched;
        this._cacdTouchedNull = false;
    }

    public boolean getCacdTouched() {
        if (this._cacdTouchedNull) {
            throw new UndefinedPrimitiveFieldException("cacdTouched");
        } else {
            return this._cacdTouched;
        }
    }

    public void setCacdTouchedNull() {
        this._cacdTouchedNull = true;
    }

    public boolean isCacdTouchedNull() {
        return this._cacdTouchedNull;
    }

    // Only the two headers take part in the hash.
    @Override
    public int hashCode() {
        // A null header adds 0. The second header's hash is shifted left by 4 bits, which wraps on
        // overflow. For example, header hashes 3 and 2 give 3 + (2 << 4) = 35.
        int code = 0;
        int shift = 0;
        code += (this._eadHeader != null ? this._eadHeader.hashCode() : 0) << shift;
        shift += 4;
        code += (this._cacdHeader != null ? this._cacdHeader.hashCode() : 0) << shift;
        // This last shift increment does not affect the returned code.
        shift += 4;
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // Any ComplexModelObject is passed on, but deepEquals returns false unless it is a
        // ReportItem. Non-model objects are rejected here without building a context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * This is the version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Unlike the other two no-version overloads, this one is not final, so a subclass can change
     * which version a caller's own context is validated against.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ReportItem copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        // The result is null when deltaAttributes finds nothing to report, which callers can read
        // as no difference.
        ClassTypeDelta delta = null;
        // The pair is keyed on object identity, so cyclic object graphs end the recursion here: a
        // pair seen before returns its stored delta instead of being compared again.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null argument gives a delta that holds only a null-marker with left false and
            // right true, and no attributes are compared.
            if (o == null) {
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta = new ClassTypeDelta();
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta = new ClassTypeDelta();
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ReportItem) o, context);
                // A null list means no attribute delta was produced, so delta stays null and
                // nothing is stored for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details, after it has been fully
            // built.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * The constants name the attributes in the same order that copy, equality, validation and
     * delta use. They also serve as keys for ClassDeltaPolicy lookups.
     */
    public enum Attributes implements Versioned {
        eadHeader, cacdHeader, delta, eadContent, cacdContent, hidden, hideComment, hiddenInReportId, eadTouched, cacdTouched;

        /**
         * Every constant reports support for every version.
         */
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }

    }

    /**
     * This always returns true as written here, so validateClass never adds an unsupported-version
     * error unless a subclass overrides it.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * The shared singleton is created when the class loads. The attribute-engine fields below
         * are null until initialise() has run, and every deep operation of ReportItem reads them
         * through this instance.
         */
        public static final Engine instance = new Engine(ReportItem.class, false, false);
        public AttributeEngine<Attributes> _eadHeader;

        public AttributeEngine<Attributes> _cacdHeader;

        public AttributeEngine<Attributes> _delta;

        public AttributeEngine<Attributes> _eadContent;

        public AttributeEngine<Attributes> _cacdContent;

        public AttributeEngine<Attributes> _hidden;

        public AttributeEngine<Attributes> _hideComment;

        public AttributeEngine<Attributes> _hiddenInReportId;

        public AttributeEngine<Attributes> _eadTouched;

        public AttributeEngine<Attributes> _cacdTouched;

        /**
         * The raw Class cast lets a Class<?> be passed to the superclass constructor.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass runs its own initialisation first, then one AttributeEngine is built
            // per attribute.
            super.initialise();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // This one set is passed to all ten attribute engines and shared by them, while each
            // engine gets its own new, empty contextual maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The header attributes delegate to the EnvObjectHeader engine, so copying, comparing
            // and validating a header recurses into that class.
            this._eadHeader = new AttributeEngine(Attributes.eadHeader, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._cacdHeader = new AttributeEngine(Attributes.cacdHeader, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The stored delta is handled as a free type of ClassTypeDelta rather than through a
            // class engine.
            defaultEngine = new FreeTypeEngine(ClassTypeDelta.class);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._delta = new AttributeEngine(Attributes.delta, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(FeatureTimeSlice.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._eadContent = new AttributeEngine(Attributes.eadContent, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(FeatureTimeSlice.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._cacdContent = new AttributeEngine(Attributes.cacdContent, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The hide reason is handled by the HideReason enum engine.
            defaultEngine = new EnumTypeEngine(HideReason.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._hidden = new AttributeEngine(Attributes.hidden, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The comment string is given an IEM string engine with every bound and option left
            // null or false.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._hideComment = new AttributeEngine(Attributes.hideComment, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The id engine is given null bounds and false options.
            defaultEngine = new LongTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._hiddenInReportId = new AttributeEngine(Attributes.hiddenInReportId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Both touched flags use a plain boolean engine.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._eadTouched = new AttributeEngine(Attributes.eadTouched, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._cacdTouched = new AttributeEngine(Attributes.cacdTouched, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public ReportItem create() {
            return new ReportItem();
        }
    }

    @Override
    public ReportItem deepCopy(final CopyContext context) {
        // A fresh item is built first and then filled in, so deepCopyAttributes writes straight
        // into the copy's private fields.
        final ReportItem copy = new ReportItem();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final ReportItem copy, final CopyContext context) {
        // Object attributes are copied through their engines with the shared context, and the
        // results are cast back to each field's type.
        copy._eadHeader = (EnvObjectHeader) Engine.instance._eadHeader.deepCopy(this._eadHeader, context);
        copy._cacdHeader = (EnvObjectHeader) Engine.instance._cacdHeader.deepCopy(this._cacdHeader, context);
        copy._delta = (ClassTypeDelta) Engine.instance._delta.deepCopy(this._delta, context);
        copy._eadContent = (FeatureTimeSlice) Engine.instance._eadContent.deepCopy(this._eadContent, context);
        copy._cacdContent = (FeatureTimeSlice) Engine.instance._cacdContent.deepCopy(this._cacdContent, context);
        copy._hidden = (HideReason) Engine.instance._hidden.deepCopy(this._hidden, context);
        copy._hideComment = (String) Engine.instance._hideComment.deepCopy(this._hideComment, context);
        // Primitives are copied directly together with their flags, so an undefined value stays
        // undefined in the copy even if its field holds leftover data.
        copy._hiddenInReportId = this._hiddenInReportId;
        copy._hiddenInReportIdNull = this._hiddenInReportIdNull;
        copy._eadTouched = this._eadTouched;
        copy._eadTouchedNull = this._eadTouchedNull;
        copy._cacdTouched = this._cacdTouched;
        copy._cacdTouchedNull = this._cacdTouchedNull;
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // The identity check settles comparing an item with itself before any attribute is
        // examined.
        boolean equals = this == o;
        if (!equals) {
            // Any other type, or null, leaves equals false.
            if (o instanceof ReportItem) {
                final ReportItem that = (ReportItem) o;
                // Attributes are compared in declaration order and the && chain stops at the first
                // mismatch. Each primitive is compared as a value-and-flag pair, so an undefined
                // value differs from a defined one even if the stored numbers match.
                equals = Engine.instance._eadHeader.deepEquals(this._eadHeader, that._eadHeader, context) && Engine.instance._cacdHeader.deepEquals(this._cacdHeader, that._cacdHeader, context) && Engine.instance._delta.deepEquals(this._delta, that._delta, context) && Engine.instance._eadContent.deepEquals(this._eadContent, that._eadContent, context) && Engine.instance._cacdContent.deepEquals(this._cacdContent, that._cacdContent, context) && Engine.instance._hidden.deepEquals(this._hidden, that._hidden, context) && Engine.instance._hideComment.deepEquals(this._hideComment, that._hideComment, context) && Engine.instance._hiddenInReportId.deepEquals(this._hiddenInReportId, this._hiddenInReportIdNull, that._hiddenInReportId, that._hiddenInReportIdNull, context) && Engine.instance._eadTouched.deepEquals(this._eadTouched, this._eadTouchedNull, that._eadTouched, that._eadTouchedNull, context) && Engine.instance._cacdTouched.deepEquals(this._cacdTouched, this._cacdTouchedNull, that._cacdTouched, that._cacdTouchedNull, context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // Results are remembered per object, so an item reached twice in one validation, including
        // through a cycle, is validated only once.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before it is validated, so a cycle that leads back here
            // returns early instead of recursing forever. The result is stored afterwards even
            // when it is null.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // The version error, if any, is combined with the attribute errors below instead of ending
        // validation early.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or keyed errors are produced by this class, so null is passed for both.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // The list starts null and AttributeEngine.add collects each attribute's result in
        // declaration order, so null is returned only if nothing was added.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._eadHeader.validate(this._eadHeader, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cacdHeader.validate(this._cacdHeader, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delta.validate(this._delta, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eadContent.validate(this._eadContent, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cacdContent.validate(this._cacdContent, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._hidden.validate(this._hidden, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._hideComment.validate(this._hideComment, context, version));
        // Primitives are validated with their flag, so the engine can tell an undefined id from a
        // defined value of 0.
        errors = AttributeEngine.add(errors, Engine.instance._hiddenInReportId.validate(this._hiddenInReportId, this._hiddenInReportIdNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eadTouched.validate(this._eadTouched, this._eadTouchedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cacdTouched.validate(this._cacdTouched, this._cacdTouchedNull, context, version));
        return errors;
    }

    /**
     * Per-attribute deltas are collected into a list that stays null if nothing is added; delta()
     * then returns null for the whole item.
     */
    protected List<AttributeDelta> deltaAttributes(final ReportItem that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy(ReportItem.TYPE_ID);
        // With no policy for this type, all ten attributes are compared with each engine's default
        // algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._eadHeader.delta(this._eadHeader, that._eadHeader, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cacdHeader.delta(this._cacdHeader, that._cacdHeader, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delta.delta(this._delta, that._delta, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eadContent.delta(this._eadContent, that._eadContent, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cacdContent.delta(this._cacdContent, that._cacdContent, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._hidden.delta(this._hidden, that._hidden, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._hideComment.delta(this._hideComment, that._hideComment, context));
            // An undefined primitive is passed as null rather than its raw field. For example, an
            // undefined id on this side and 5 on the other give delta(null, 5L), not delta(0L,
            // 5L).
            deltas = AttributeEngine.add(deltas, Engine.instance._hiddenInReportId.delta(this._hiddenInReportIdNull ? null : Long.valueOf(this._hiddenInReportId), that._hiddenInReportIdNull ? null : Long.valueOf(that._hiddenInReportId), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eadTouched.delta(this._eadTouchedNull ? null : Boolean.valueOf(this._eadTouched), that._eadTouchedNull ? null : Boolean.valueOf(that._eadTouched), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cacdTouched.delta(this._cacdTouchedNull ? null : Boolean.valueOf(this._cacdTouched), that._cacdTouchedNull ? null : Boolean.valueOf(that._cacdTouched), context));
        } else {
            // With a policy, only the attributes it names are compared, each with the algorithm
            // the policy gives it; attributes it omits never produce a delta.
            if (classPolicy.containsAttribute(Attributes.eadHeader)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eadHeader);
                deltas = AttributeEngine.add(deltas, Engine.instance._eadHeader.delta(this._eadHeader, that._eadHeader, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.cacdHeader)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdHeader);
                deltas = AttributeEngine.add(deltas, Engine.instance._cacdHeader.delta(this._cacdHeader, that._cacdHeader, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.delta)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delta);
                deltas = AttributeEngine.add(deltas, Engine.instance._delta.delta(this._delta, that._delta, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.eadContent)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eadContent);
                deltas = AttributeEngine.add(deltas, Engine.instance._eadContent.delta(this._eadContent, that._eadContent, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.cacdContent)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdContent);
                deltas = AttributeEngine.add(deltas, Engine.instance._cacdContent.delta(this._cacdContent, that._cacdContent, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.hidden)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hidden);
                deltas = AttributeEngine.add(deltas, Engine.instance._hidden.delta(this._hidden, that._hidden, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.hideComment)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hideComment);
                deltas = AttributeEngine.add(deltas, Engine.instance._hideComment.delta(this._hideComment, that._hideComment, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.hiddenInReportId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hiddenInReportId);
                // The same null boxing of undefined primitives applies on the policy path, so the
                // two paths treat undefined values the same way.
                deltas = AttributeEngine.add(deltas, Engine.instance._hiddenInReportId.delta(this._hiddenInReportIdNull ? null : Long.valueOf(this._hiddenInReportId), that._hiddenInReportIdNull ? null : Long.valueOf(that._hiddenInReportId), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.eadTouched)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eadTouched);
                deltas = AttributeEngine.add(deltas, Engine.instance._eadTouched.delta(this._eadTouchedNull ? null : Boolean.valueOf(this._eadTouched), that._eadTouchedNull ? null : Boolean.valueOf(that._eadTouched), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.cacdTouched)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdTouched);
                deltas = AttributeEngine.add(deltas, Engine.instance._cacdTouched.delta(this._cacdTouchedNull ? null : Boolean.valueOf(this._cacdTouched), that._cacdTouchedNull ? null : Boolean.valueOf(that._cacdTouched), algorithm, context));
            }
        }
        return deltas;
    }
}

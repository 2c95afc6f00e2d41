package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <b><u>Short Description:</u></b> <br>
 * is the particularisation of the LocationQuerySelection for an aerodrome.
 *
 * <br>
 */
public class AdLocationQuerySelection extends LocationQuerySelection {
    /**
     * Instances serialised with this fixed version stay readable only while the field layout
     * remains compatible; changing the value makes those instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This id is returned by typeId(), compared in delta() to detect a change of class, and used
     * as the delta policy key. Changing it affects all three.
     */
    public static final String TYPE_ID = "_atfcm_AdLocationQuerySelection";

    /**
     * <b><u>Short Description:</u></b> The ICAO code of the aerodrome.
     * <br>
     */
    private String _adId;

    /**
     * <b><u>Short Description:</u></b> The airport capacity category.
     * <br>
     */
    private CapacityCategory _capacityCategory;

    /** Creates a new instance of AdLocationQuerySelection */
    public AdLocationQuerySelection() {
    }

    /**
     * Return the specific typeId for this class
     *
     * @return the specific type identifier.
     */
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The object itself serves as its delta identity.
        return this;
    }

    /**
     * Common method to retrieve typeId from classes and abstract classes. When
     * invoker is class itself, returns real typeId.
     */
    public String typeId(Class<?> invokerClass) {
        // A call from this class or from LocationQuerySelection yields this class's id. Any other
        // invoker goes on up the hierarchy.
        if (invokerClass == AdLocationQuerySelection.class
                || invokerClass == AdLocationQuerySelection.class
                        .getSuperclass()) {
            return TYPE_ID;
        } else {
            // case where this is called again from super classes
            return super.typeId(invokerClass);
        }
    }

    /**
     * Set the value of adId.
     *
     * @param value
     *            Value to set for adId.
     */
    public void setAdId(String value) {
        _adId = value;
    }

    /**
     * Get the value of adId.
     *
     * @return Value of adId.
     */
    public String getAdId() {
        return _adId;
    }

    /**
     * Set the value of capacityCategory.
     *
     * @param value
     *            Value to set for capacityCategory.
     */
    public void setCapacityCategory(CapacityCategory value) {
        _capacityCategory = value;
    }

    /**
     * Get the value of capacityCategory.
     *
     * @return Value of capacityCategory.
     */
    public CapacityCategory getCapacityCategory() {
        return _capacityCategory;
    }

    /**
     * Returns the hashCode for this instance.
     *
     * @return A hashcode for this instance.
     * @see java.lang.Object#hashCode
     */
    public int hashCode() {
        // Only superclass state feeds the hash. Selections that differ only in adId or
        // capacityCategory get the same hash code.
        int hashCode = super.hashCode();
        return hashCode;
    }

    /**
     * Indicates if this instance is a deep equals model object.
     *
     * @param other
     *            The reference object with which to compare.
     * @param context
     *            The equals context.
     * @return <code>true</code> if this object is the same as the o argument;
     *         <code>false</code> otherwise.
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
     *      selveria.cfmu.common.em.engine.EqualsContext)
     */
    public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        // Identity ends the comparison early. Otherwise both the superclass check and the
        // instanceof test must pass, so a null or differently typed argument gives false.
        boolean equals = this == other;
        if (!equals && super.deepEquals(other, context)
                && other instanceof AdLocationQuerySelection) {

            AdLocationQuerySelection that = (AdLocationQuerySelection) other;
            // The attribute engines compare each field, so null handling and deep comparison
            // follow the engine.
            equals = (Engine.instance._adId.deepEquals(
                    this._adId, that._adId, context))
                    && (Engine.instance._capacityCategory.deepEquals(
                            this._capacityCategory, that._capacityCategory,
                            context));

        }
        return equals;
    }

    /**
     * Validates this instance.
     *
     * @param context
     *            The engine's validate context.
     * @param ref
     *            The reference version.
     * @return <code>null</code> if this instance is valid;
     *         <code>ClassTypeValidationError</code> that contains all validation
     *         errors otherwise.
     */
    public ClassTypeValidationError validate(ValidateContext context,
            NMVersion ref) {
        ClassTypeValidationError error = null;

        // Results are stored per context, so each object is validated only once. Marking the
        // object visited before validateClass keeps a reference cycle from recursing back into it.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, ref);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates this class.
     *
     * @param context
     *            The engine's validate context.
     * @param ref
     *            The reference version.
     * @return <code>null</code> if this class is valid;
     *         <code>ClassTypeValidationError</code> that contains all validation
     *         errors otherwise.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion ref) {
        // Superclass errors are merged with this class's attribute errors under this class's
        // typeId.
        ClassTypeValidationError summaryError = super
                .validateClass(context, ref);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
                context, ref);

        // This class adds no element-level errors and no per-context errors.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), summaryError,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Validates the attributes for this class.
     *
     * @param context
     *            The engine's validate context.
     * @param ref
     *            The reference version.
     * @return <code>List AttributeValidationError</code> that contains all
     *         validation errors for this class's attributes; <code>null</code>
     *         if there are no errors.
     */
    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion ref) {
        // The list stays null when neither attribute reports an error. Both attributes are always
        // checked, so every error is collected.
        List<AttributeValidationError> attributeValidationErrorList = null;

        attributeValidationErrorList = AttributeEngine.add(
                attributeValidationErrorList,
                Engine.instance._adId.validate(this._adId, context, ref));

        attributeValidationErrorList = AttributeEngine.add(
                attributeValidationErrorList,
                Engine.instance._capacityCategory.validate(
                        this._capacityCategory, context, ref));
        return attributeValidationErrorList;
    }

    /**
     * Copies this instance.
     *
     * @return A deep copy of this instance.
     */
    public AdLocationQuerySelection copy() {
        // A one-shot copy always uses a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copies this instance.
     *
     * @param context
     *            The copy context.
     * @return A deep copy of this instance.
     * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    public AdLocationQuerySelection deepCopy(CopyContext context) {
        AdLocationQuerySelection copy = new AdLocationQuerySelection();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep copies the attributes of this instance.
     *
     * @param copy
     *            The instance to copy.
     * @param context
     *            The copy context.
     */
    protected void deepCopyAttributes(AdLocationQuerySelection copy,
            CopyContext context) {
        // Superclass fields are copied first. Each cast matches the type engine built for that
        // attribute in Engine.initialise.
        super.deepCopyAttributes(copy, context);
        copy._adId = (String) Engine.instance._adId
                .deepCopy(_adId, context);
        copy._capacityCategory = (CapacityCategory) Engine.instance._capacityCategory
                .deepCopy(_capacityCategory, context);
    }

    /**
     * Compares <code>this</code> with a <code>ModelObject</code>.
     *
     * @param that
     *            The <code>ModelObject</code> to compare with.
     * @param context
     *            The delta context.
     * @return The result of the comparison.
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
     *      selveria.cfmu.common.em.engine.DeltaContext)
     */
    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta classDelta = null;
        // The pair of objects is the key for the visited check, so repeated or cyclic comparisons
        // return the stored delta.
        IdentityPair<ModelObject> identPair = new IdentityPair(
                this, that);
        if (context.wasVisited(identPair)) {
            classDelta = (ClassTypeDelta) context.getVisitedDetails(identPair);
        } else {
            context.setVisited(identPair);
            // A null counterpart gives only a null delta, with left false (this side is present)
            // and right true (the other is absent).
            if (that == null) {
                classDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                classDelta.setNullDelta(nullDelta);
            } else {
                // When the typeIds differ, only the typeId change is reported. The cast below
                // relies on the typeIds being equal.
                if (!this.typeId().equals(that.typeId())) {
                    classDelta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(that.typeId());
                    classDelta.setTypeIdDelta(typeIdDelta);
                } else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes(
                            (AdLocationQuerySelection) that, context);
                    // A null list means no differences, so an equal pair returns null.
                    if (attributeDeltaList != null) {
                        classDelta = new ClassTypeDelta();
                        classDelta.setTypeId(this.typeId());
                        AttributeDelta[] attrDeltas = new AttributeDelta[attributeDeltaList
                                .size()];
                        attributeDeltaList.toArray(attrDeltas);
                        classDelta.setAttributeDeltas(attrDeltas);
                    }
                }
            }
            // Only an actual difference is stored as the visited detail.
            if (classDelta != null) {
                context.setVisitedDetails(identPair, classDelta);
            }
        }
        return classDelta;
    }

    /**
     * Compares the attributes of <code>this</code> with a
     * <code>ModelObject</code>.
     *
     * @param that
     *            The <code>ModelObject</code> to compare with.
     * @param context
     *            The delta context.
     * @return The result of the comparison.
     */
    protected List<AttributeDelta> deltaAttributes(
            AdLocationQuerySelection that, DeltaContext context) {
        // Superclass attribute deltas come first, and the list may still be null.
        List<AttributeDelta> attrDeltaList = super.deltaAttributes(that,
                context);
        // With no policy registered under TYPE_ID, both attributes are compared with the default
        // algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            attrDeltaList = AttributeEngine.add(attrDeltaList, Engine.instance._adId
                    .delta(this._adId, that._adId, context));
            attrDeltaList = AttributeEngine.add(attrDeltaList,
                    Engine.instance._capacityCategory.delta(this._capacityCategory,
                            that._capacityCategory, context));
        } else {
            // With a policy, an attribute is compared only when the policy names it, using the
            // algorithm the policy gives. Attributes left out of the policy produce no delta.
            if (classPolicy.containsAttribute(Attributes.adId)) {
                TypeDeltaAlgorithm algo = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.adId);
                attrDeltaList = AttributeEngine.add(attrDeltaList, Engine.instance._adId
                        .delta(this._adId, that._adId, algo, context));
            }

            if (classPolicy
                    .containsAttribute(Attributes.capacityCategory)) {
                TypeDeltaAlgorithm algo = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.capacityCategory);
                attrDeltaList = AttributeEngine.add(attrDeltaList,
                        Engine.instance._capacityCategory.delta(
                                this._capacityCategory, that._capacityCategory,
                                algo, context));
            }

        }
        return attrDeltaList;
    }

    /**
     * Contains the attributes of this class.
     *
     * @see selveria.cfmu.common.em.Versioned
     */
    public static enum Attributes implements Versioned {
        /**
         * These constants identify the attributes in delta policies and in the attribute engines.
         */
        adId, capacityCategory;

        /**
         * Checks if this attribute is supported by this reference version.
         *
         * @param ref
         *            The reference version.
         * @return always true.
         */
        public boolean isSupportedBy(NMVersion ref) {
            // Every attribute is supported by every reference version.
            return true;
        }
    }

    /**
     * Checks if this class is supported by this reference version.
     *
     * @param ref
     *            The reference version.
     * @return always true.
     */
    public boolean isSupportedBy(NMVersion ref) {
        // This class is supported by every reference version.
        return true;
    }

    /**
     * Provides the meta data for this class.
     */
    public static class Engine extends LocationQuerySelection.Engine {
        /** The Engine instance */
        public static final Engine instance = new Engine(
                AdLocationQuerySelection.class, false, false);

        /* Attributes meta data */
        public AttributeEngine<Attributes> _adId;
        /**
         * Each attribute engine stays null until initialise runs.
         */
        public AttributeEngine<Attributes> _capacityCategory;

        /**
         * Instantiates a new metadata Engine for class
         * selveria.cfmu.cua.domain.atfcm.AdLocationQuerySelection.
         *
         * @param type
         *            the type of the class
         * @param abstractFlag
         *            the abstract flag
         * @param finalClassFlag
         *            the final class flag
         */
        protected Engine(Class<?> type, boolean abstractFlag,
                boolean finalClassFlag) {
            super(type, abstractFlag, finalClassFlag);
        }

        /**
         * Initializes metadata for this class.
         */
        protected void initialise() {
            // The superclass metadata is initialised before this class adds its own attribute
            // engines.
            super.initialise();

            /* Initialise the AttributeEngine adId. */
            HashSet<ValidationContext> emptyValidationContext = new HashSet<ValidationContext>();
            // adId is typed through the aerodrome ICAO id typedef. The empty context set created
            // above is shared by both attributes.
            TypeEngine _tadId = new TypedefTypeEngine(
                    AerodromeIcaoIdEngine.instance);
            // Empty maps mean adId has no type or presence override for any validation context.
            Map<ValidationContext, TypeEngine> validationContextTypeMapadId = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> validationContextOptadId = new HashMap<ValidationContext, AttributePresence>();
            _adId = new AttributeEngine<Attributes>(
                    Attributes.adId, false, _tadId,
                    validationContextTypeMapadId, validationContextOptadId,
                    emptyValidationContext);

            /* Initialise the AttributeEngine capacityCategory. */
            TypeEngine _tcapacityCategory = new EnumTypeEngine(
                    CapacityCategory.Engine.instance);
            // capacityCategory uses CapacityCategory's enum engine and has no per-context
            // overrides.
            Map<ValidationContext, TypeEngine> validationContextTypeMapcapacityCategory = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> validationContextOptcapacityCategory = new HashMap<ValidationContext, AttributePresence>();
            _capacityCategory = new AttributeEngine<Attributes>(
                    Attributes.capacityCategory, false, _tcapacityCategory,
                    validationContextTypeMapcapacityCategory,
                    validationContextOptcapacityCategory,
                    emptyValidationContext);
        }

        /**
         * Creates a new instance of this class.
         *
         * @return the created new class instance
         */
        public AdLocationQuerySelection create() {
            // The new instance has adId and capacityCategory set to null.
            return new AdLocationQuerySelection();
        }
    }

}

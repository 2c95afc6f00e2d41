/*
 * Holds a registration mark string and a StatusYesNo discrepancy flag as a model object that can
 * be compared, validated, deep-copied and diffed. Each of these operations passes per-attribute
 * work to the two AttributeEngine fields of the singleton Engine, which initialise builds with a
 * typedef engine for the mark and an enum engine for the flag. Validation and delta record their
 * results in the context they are given, keyed by this object or by an identity pair, so a
 * repeated or cyclic visit reuses the recorded result. Overloads without a context create a fresh
 * IEM context, and overloads without a version use CURRENT_VERSION. A class policy in the delta
 * context can limit which attributes are compared and pick the algorithm for each one.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A class to hold the registration mark of a CDM message together with its discrepancy status
 * <p>
 * <pre>
 * Object _atfcm_CdmRegistrationMark (
 *     { RegistrationMark
 *         _atfcm_RegistrationMark
 *     }
 *     { RegistrationMarkDiscrepancy
 *         _atfcm_StatusYesNo
 *     }
 * )
 * </pre>
 **/
public class CdmRegistrationMark implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId for every instance. It is also the key deltaAttributes uses to look up a
     * class delta policy, and delta treats another object as the same type only when that object's
     * typeId equals this string.
     */
    public static final String TYPE_ID = "_atfcm_CdmRegistrationMark";

    // <editor-fold desc="ModelObject interface implementation">
    //

    /**
     * {@inheritDoc}
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Object deltaId() {
        // The object itself is its delta identity, so two distinct instances with equal fields
        // still have different delta ids.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public String typeId(Class<?> invokerClass) {
        // The invoking class is not read; every caller gets TYPE_ID.
        return typeId();
    }

    // </editor-fold>

    // -----------------------------------------
    // Attribute registrationMark
    //
    /**
     * The attribute registrationMark
     * Type: String
     */
    private String _registrationMark;

    /**
     * Sets the attribute registrationMark
     *
     * @param _registrationMark
     * 		a String
     */
    public void setRegistrationMark(String _registrationMark) {
        // No check is made here; the value is only checked when validate passes it to the
        // registrationMark attribute engine.
        this._registrationMark = _registrationMark;
    }

    /**
     * Gets the attribute registrationMark
     * {@link #setRegistrationMark(String)}
     *
     * @return
     * 		a String
     */
    public String getRegistrationMark() {
        return _registrationMark;
    }

    // -----------------------------------------
    // Attribute registrationMarkDiscrepancy
    //
    /**
     * The registration mark discrepancy status
     * Type: StatusYesNo
     */
    private StatusYesNo _registrationMarkDiscrepancy;

    /**
     * Sets the registration mark discrepancy status
     *
     * @param _registrationMarkDiscrepancy
     * 		a StatusYesNo
     */
    public void setRegistrationMarkDiscrepancy(StatusYesNo _registrationMarkDiscrepancy) {
        this._registrationMarkDiscrepancy = _registrationMarkDiscrepancy;
    }

    /**
     * Gets the registration mark discrepancy status
     * {@link #setRegistrationMarkDiscrepancy(StatusYesNo)}
     *
     * @return
     * 		a StatusYesNo
     */
    public StatusYesNo getRegistrationMarkDiscrepancy() {
        return _registrationMarkDiscrepancy;
    }

    // <editor-fold desc="Overloaded methods">
    //

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Every instance hashes to 0, so the hash never disagrees with the field-based equals,
        // whatever the fields hold or however they change later.
        int code = 0;
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(Object o) {
        // An object that is not a ComplexModelObject, null included, is never equal; any other
        // goes through deepEquals with a new IEM EqualsContext.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * The Model release version
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    //
    // </editor-fold>

    // <editor-fold desc="Validation">
    // Validation results are recorded in the context, so a model object that was already
    // validated returns the recorded result instead of being validated again.

    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Fixes the version to CURRENT_VERSION, built from the array {24, 0, 0}, and continues
        // through the role-and-version overload.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT, so visit
        // records from earlier calls are not shared with this one.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Keeps the caller's context, and therefore its visit records, but validates against
        // CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }
    // </editor-fold>

    // <editor-fold desc="Delta comparison">
    //

    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Creates a new IEM DeltaContext on each call, so identity pairs recorded by other calls
        // are not reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    // </editor-fold>

    // <editor-fold desc="Builds a deep copy of the object">
    //

    /**
     * {@inheritDoc}
     */
    @Override
    public CdmRegistrationMark copy() {
        // The copy comes from deepCopy with a new IEM CopyContext and is a new instance whose
        // fields come from the attribute engines.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short cut: the same object is equal without consulting the engines.
        boolean equals = this == o;

        // A null o, or an object of another class, fails instanceof, so equals stays false;
        // subclasses of CdmRegistrationMark pass the test.
        if (!equals && o instanceof CdmRegistrationMark) {
            CdmRegistrationMark that = (CdmRegistrationMark) o;
            // Both attributes must match under their engines' deepEquals with the shared context,
            // and the && skips the discrepancy flag once the marks differ.
            equals = Engine.instance._registrationMark.deepEquals(_registrationMark, that._registrationMark, context)
                    && Engine.instance._registrationMarkDiscrepancy.deepEquals(_registrationMarkDiscrepancy, that._registrationMarkDiscrepancy, context);

        }
        return equals;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A second visit within the same context returns whatever was recorded for this object,
        // null included, instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a cycle that reaches it
            // again takes the branch above instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * {@inheritDoc}
     */

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // In this class isSupportedBy answers true for every version, so error stays null here and
        // only attribute errors can make the result non-null.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are gathered whether or not the version check failed, so a single
        // result can carry both kinds.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class supplies no element-level errors and no named validation errors, so both
        // arguments reach ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add combines the version error and the attribute errors under this type
        // id into the value that validate records.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and AttributeEngine.add returns the list to carry forward after
        // each attribute's result is added; the mark is checked before the discrepancy flag.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._registrationMark.validate(_registrationMark, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._registrationMarkDiscrepancy.validate(_registrationMarkDiscrepancy, context, version));

        return errors;
    }

    // </editor-fold>

    /**
     * {@inheritDoc}
     */
    @Override
    public CdmRegistrationMark deepCopy(CopyContext context) {
        // The copy starts with both fields null until deepCopyAttributes sets them from this
        // object.
        CdmRegistrationMark copy = new CdmRegistrationMark();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * {@inheritDoc}
     */

    protected void deepCopyAttributes(CdmRegistrationMark copy, CopyContext context) {

        // Each value goes through its attribute engine's deepCopy with the shared context and is
        // cast back to the field type, so the engine must return a String here and a StatusYesNo
        // below or a ClassCastException is thrown.
        copy._registrationMark = (String) Engine.instance._registrationMark.deepCopy(_registrationMark, context);

        copy._registrationMarkDiscrepancy = (StatusYesNo) Engine.instance._registrationMarkDiscrepancy.deepCopy(_registrationMarkDiscrepancy, context);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed by the pair (this, o), so comparing this object with two different
        // others produces two separate records.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other produces only a null delta: left FALSE and right TRUE mean that this
            // side is present and the other side is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (typeId().equals(o.typeId())) {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CdmRegistrationMark) o, context);
                // A null list from deltaAttributes leaves delta null, so this method returns null
                // for the pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size for setAttributeDeltas.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            } else {
                // Objects with different type ids are not compared attribute by attribute; only
                // the two ids are reported, with this object's id on the left.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Only a non-null delta is stored as details; the pair was marked visited before the
            // comparison either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * {@inheritDoc}
     */

    protected List<AttributeDelta> deltaAttributes(CdmRegistrationMark that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // Without a policy for TYPE_ID, both attributes are compared with their engines' default
        // delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._registrationMark.delta(_registrationMark, that._registrationMark, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._registrationMarkDiscrepancy.delta(_registrationMarkDiscrepancy, that._registrationMarkDiscrepancy, context));
        } else {
            // With a policy, any attribute the policy does not contain is skipped; for example, a
            // policy holding only registrationMark reports no delta for a changed discrepancy
            // flag.
            if (classPolicy.containsAttribute(Attributes.registrationMark)) {
                // The policy also supplies the TypeDeltaAlgorithm that the engine uses for this
                // attribute.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.registrationMark);
                deltas = AttributeEngine.add(deltas, Engine.instance._registrationMark.delta(_registrationMark, that._registrationMark, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.registrationMarkDiscrepancy)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.registrationMarkDiscrepancy);
                deltas = AttributeEngine.add(deltas, Engine.instance._registrationMarkDiscrepancy.delta(_registrationMarkDiscrepancy, that._registrationMarkDiscrepancy, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Names the attributes for the AttributeEngine instances and for the ClassDeltaPolicy lookups
     * in deltaAttributes.
     */
    public enum Attributes implements Versioned {
        registrationMark,
        registrationMarkDiscrepancy;
        /**
         * Indicates whether this attribute is supported in the given version of NM
         */

        public boolean isSupportedBy(NMVersion version) {
            // Each constant answers true for any version; the argument is not read, so even null
            // gives true.
            return true;
        }
    }

    /**
     * {@inheritDoc}
     */

    public boolean isSupportedBy(NMVersion version) {
        // Answers true for every version without reading the argument, which is what lets the
        // version check in validateClass pass.
        return true;
    }

    /**
     * Singleton engine for this class: its attribute engine fields are what deepEquals,
     * validation, copying and delta call through, and create supplies new empty objects.
     */
    public static class Engine extends ClassEngine {
        /**
         * Built with isAbstract and isFinal both false; the two attribute engine fields below stay
         * null until initialise assigns them.
         */
        public static final Engine instance = new Engine(CdmRegistrationMark.class, false, false);

        public AttributeEngine<Attributes> _registrationMark;
        public AttributeEngine<Attributes> _registrationMarkDiscrepancy;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialise() {
            // Superclass initialisation runs first, and both attribute engines are assigned after
            // it.
            super.initialise();

            // The same affectingContexts object is passed to both attribute engines, while each
            // attribute gets its own new, empty contextual engine and optionality maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

            // Initialise attribute registrationMark
            defaultEngine = new TypedefTypeEngine(RegistrationMarkEngine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            // The mark is handled by the RegistrationMark typedef engine wrapped in a
            // TypedefTypeEngine, with no engines or optionality set for any particular context.
            _registrationMark = new AttributeEngine<>(Attributes.registrationMark, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Initialise attribute registrationMarkDiscrepancy
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            // The discrepancy flag uses the StatusYesNo enum engine with the same empty
            // per-context setup.
            _registrationMarkDiscrepancy = new AttributeEngine<>(Attributes.registrationMarkDiscrepancy, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }
        
        /**
         * {@inheritDoc}
         */
        
        @Override
        public CdmRegistrationMark create() {
            // Returns a new instance with both fields null.
            return new CdmRegistrationMark();
        }
    }

}

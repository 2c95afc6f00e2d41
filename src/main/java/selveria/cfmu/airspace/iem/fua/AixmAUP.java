/*
 * Represents one AUP model object that adds five string attributes to those it inherits, with
 * structural equality, validation, deep copy and delta computation. The nested Engine singleton
 * builds one AttributeEngine per added attribute in initialise. The object methods reach those
 * engines through Engine.instance, so the engines must have been assigned before deepEquals,
 * validate, deepCopy or delta is called. Each of those operations handles the superclass state
 * first and then the five attributes in a fixed order. validate and delta record visited objects
 * or object pairs in their context, so a shared or cyclic reference is processed once and its
 * stored result reused.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Concrete model type whose typeId is TYPE_ID; the inherited state is handled by AbstractAUP and
 * only the five string fields below are added here.
 */
public class AixmAUP extends AbstractAUP {

    /**
     * Enumerations of the IEM type {@link AixmAUP} attributes.
     */
    public enum Attributes implements Versioned {
        summary,
        manualCDRs,
        manualRSAs,
        computedImplicitCDRs,
        computedMergedCDRs,
        computedImplicitRSAs;

        /**
         * Returns true for any NMVersion, so no attribute constant is excluded for any version.
         */
        public boolean isSupportedBy(NMVersion asOf) {
            return true;
        }
    }

    /**
     * All five fields start as null; the setters store whatever they are given without checks, and
     * only validate reports problems with the values.
     */
    private String _manualCDRs;
    private String _manualRSAs;
    private String _computedImplicitCDRs;
    private String _computedMergedCDRs;
    private String _computedImplicitRSAs;

    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The EM type ID used for IEM type AixmAUP.
     */
    public static final String TYPE_ID = "airspace_fua_AixmAUP";


    /**
     * Returns the same constant for every instance, and delta compares it with other.typeId() to
     * decide whether two objects are of the same type.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so delta identity is the instance rather than any attribute
     * value.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Returns TYPE_ID when asked on behalf of AixmAUP or its direct superclass, and defers to the
     * superclass otherwise; for example, a call with AbstractAUP.class returns TYPE_ID.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == AixmAUP.class || invokerClass == AixmAUP.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Plain field setter and getter pairs follow; none of them copies the string, converts it or
     * checks it.
     */
    public void setManualCDRs(String manualCDRs) {
        this._manualCDRs = manualCDRs;
    }

    public String getManualCDRs() {
        return this._manualCDRs;
    }

    public void setManualRSAs(String manualRSAs) {
        this._manualRSAs = manualRSAs;
    }

    public String getManualRSAs() {
        return this._manualRSAs;
    }

    public void setComputedImplicitCDRs(String computedImplicitCDRs) {
        this._computedImplicitCDRs = computedImplicitCDRs;
    }

    public String getComputedImplicitCDRs() {
        return this._computedImplicitCDRs;
    }

    public void setComputedMergedCDRs(String computedMergedCDRs) {
        this._computedMergedCDRs = computedMergedCDRs;
    }

    public String getComputedMergedCDRs() {
        return this._computedMergedCDRs;
    }

    public void setComputedImplicitRSAs(String computedImplicitRSAs) {
        this._computedImplicitRSAs = computedImplicitRSAs;
    }

    public String getComputedImplicitRSAs() {
        return this._computedImplicitRSAs;
    }

    /**
     * Uses only the superclass hash, so the five string fields never affect the hash code; objects
     * that differ only in these fields hash alike.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Copies with an IEM-typed CopyContext through deepCopy, so the result is a fresh AixmAUP and
     * not this object.
     */
    @Override
    public AixmAUP copy() {

        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * Per-type metadata singleton that holds one AttributeEngine for each attribute added here;
     * the object methods reach these through Engine.instance.
     */
    static public class Engine extends AbstractAUP.Engine {

        /**
         * Created eagerly when the class loads, marked non-abstract and non-final, and bound to
         * AixmAUP.class.
         */
        public static final Engine instance = new Engine(AixmAUP.class, /* isAbstract */false, /* isFinal */false);

        /**
         * These stay null until initialise assigns them; deepEquals, validate, deepCopy and delta
         * dereference them directly.
         */
        public AttributeEngine<Attributes> _manualCDRs;
        public AttributeEngine<Attributes> _manualRSAs;
        public AttributeEngine<Attributes> _computedImplicitCDRs;
        public AttributeEngine<Attributes> _computedMergedCDRs;
        public AttributeEngine<Attributes> _computedImplicitRSAs;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Runs the superclass setup first so the inherited attribute engines exist before the
            // ones added here.
            super.initialise();

            // One set is shared by all five attribute engines and nothing is added to it here, so
            // every one of them gets the same empty set.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();


            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;
            {
                // Each attribute gets its own StringTypeEngine and its own empty maps, so no
                // validation context overrides the default engine or the attribute's presence.
                defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

                contextualEngines = new HashMap<ValidationContext, TypeEngine>();

                contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            }
            // Every attribute engine here is built with sequential set to true and tagged with its
            // matching Attributes constant, which the delta policy later looks up.
            _manualCDRs = new AttributeEngine<Attributes>(/* attribute */Attributes.manualCDRs,
                                                          /* sequential */ true,
                                                          /* defaultEngine */ defaultEngine,
                                                          /* contextualEngines */ contextualEngines,
                                                          /* contextualOptionality */ contextualOptionality,
                                                          /* affectingContexts */ affectingContexts);

            // Same construction as above for manualRSAs, with separate engine and map instances.
            TypeEngine defaultEngine1 = null;
            Map<ValidationContext, TypeEngine> contextualEngines1 = null;
            Map<ValidationContext, AttributePresence> contextualOptionality1 = null;
            {
                defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

                contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();

                contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
            }
            _manualRSAs = new AttributeEngine<Attributes>(/* attribute */Attributes.manualRSAs,
                                                          /* sequential */ true,
                                                          /* defaultEngine */ defaultEngine1,
                                                          /* contextualEngines */ contextualEngines1,
                                                          /* contextualOptionality */ contextualOptionality1,
                                                          /* affectingContexts */ affectingContexts);

            // Same construction for computedImplicitCDRs.
            TypeEngine defaultEngine2 = null;
            Map<ValidationContext, TypeEngine> contextualEngines2 = null;
            Map<ValidationContext, AttributePresence> contextualOptionality2 = null;
            {
                defaultEngine2 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

                contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();

                contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
            }
            _computedImplicitCDRs = new AttributeEngine<Attributes>(/* attribute */Attributes.computedImplicitCDRs,
                                                                    /* sequential */ true,
                                                                    /* defaultEngine */ defaultEngine2,
                                                                    /* contextualEngines */ contextualEngines2,
                                                                    /* contextualOptionality */ contextualOptionality2,
                                                                    /* affectingContexts */ affectingContexts);

            // Same construction for computedMergedCDRs.
            TypeEngine defaultEngine3 = null;
            Map<ValidationContext, TypeEngine> contextualEngines3 = null;
            Map<ValidationContext, AttributePresence> contextualOptionality3 = null;
            {
                defaultEngine3 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

                contextualEngines3 = new HashMap<ValidationContext, TypeEngine>();

                contextualOptionality3 = new HashMap<ValidationContext, AttributePresence>();
            }
            _computedMergedCDRs = new AttributeEngine<Attributes>(/* attribute */Attributes.computedMergedCDRs,
                                                                  /* sequential */ true,
                                                                  /* defaultEngine */ defaultEngine3,
                                                                  /* contextualEngines */ contextualEngines3,
                                                                  /* contextualOptionality */ contextualOptionality3,
                                                                  /* affectingContexts */ affectingContexts);

            // Same construction for computedImplicitRSAs.
            TypeEngine defaultEngine4 = null;
            Map<ValidationContext, TypeEngine> contextualEngines4 = null;
            Map<ValidationContext, AttributePresence> contextualOptionality4 = null;
            {
                defaultEngine4 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

                contextualEngines4 = new HashMap<ValidationContext, TypeEngine>();

                contextualOptionality4 = new HashMap<ValidationContext, AttributePresence>();
            }
            _computedImplicitRSAs = new AttributeEngine<Attributes>(/* attribute */Attributes.computedImplicitRSAs,
                                                                    /* sequential */ true,
                                                                    /* defaultEngine */ defaultEngine4,
                                                                    /* contextualEngines */ contextualEngines4,
                                                                    /* contextualOptionality */ contextualOptionality4,
                                                                    /* affectingContexts */ affectingContexts);
        }

        /**
         * Returns a new instance with every field unset.
         */
        @Override
        public AixmAUP create() {
            return new AixmAUP();
        }
    }

    /**
     * Returns true at once when o is this same object; otherwise the superclass state must match
     * and o must be an AixmAUP before the five attributes are compared.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context) && (o instanceof AixmAUP)) {
            AixmAUP that = (AixmAUP)o;
            // The comparisons short-circuit in declaration order, so the first attribute that
            // differs stops the remaining ones from being compared.
            equals = Engine.instance._manualCDRs.deepEquals(this._manualCDRs, that._manualCDRs, context) &&
                     Engine.instance._manualRSAs.deepEquals(this._manualRSAs, that._manualRSAs, context) &&
                     Engine.instance._computedImplicitCDRs.deepEquals(this._computedImplicitCDRs, that._computedImplicitCDRs, context) &&
                     Engine.instance._computedMergedCDRs.deepEquals(this._computedMergedCDRs, that._computedMergedCDRs, context) &&
                     Engine.instance._computedImplicitRSAs.deepEquals(this._computedImplicitRSAs, that._computedImplicitRSAs, context);
        }

        return equals;
    }

    /**
     * Marks this object as visited before validating it, so if a cycle reaches it again during
     * validateClass, the second visit returns whatever details the context holds at that moment
     * instead of recursing again.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);

            error = this.validateClass(context, version);

            // The result is stored even when it is null, so later visits in the same context reuse
            // it without validating again.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Starts from the superclass result and merges in the errors for the attributes added here
     * under this type's id.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        /*
         * Attribute validation
         */
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        /*
         *  EM Hierarchy validation
         */
        String[] emElementErrorsStr = null;
        // No hierarchy checks are made for this type, so both hierarchy inputs are passed as null.
        Map<String, List<ValidationError>> validationErrorsStr = null;

        /*
         *  Assemble
         */
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    /**
     * Threads the error list through AttributeEngine.add, starting from null, and checks each
     * attribute in declaration order against the same context and version.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._manualCDRs.validate(this._manualCDRs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._manualRSAs.validate(this._manualRSAs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._computedImplicitCDRs.validate(this._computedImplicitCDRs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._computedMergedCDRs.validate(this._computedMergedCDRs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._computedImplicitRSAs.validate(this._computedImplicitRSAs, context, version));
        return errors;
    }

    /**
     * Builds a fresh instance and fills it through deepCopyAttributes, so a subclass that
     * overrides deepCopyAttributes can extend the copy.
     */
    @Override
    public AixmAUP deepCopy(CopyContext context) {
        AixmAUP copy = new AixmAUP();

        this.deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * The superclass attributes are copied first, then each string is copied through its own
     * engine and cast back to String.
     */
    protected void deepCopyAttributes(AixmAUP copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        copy._manualCDRs = (String) Engine.instance._manualCDRs.deepCopy(this._manualCDRs, context);
        copy._manualRSAs = (String) Engine.instance._manualRSAs.deepCopy(this._manualRSAs, context);
        copy._computedImplicitCDRs = (String) Engine.instance._computedImplicitCDRs.deepCopy(this._computedImplicitCDRs, context);
        copy._computedMergedCDRs = (String) Engine.instance._computedMergedCDRs.deepCopy(this._computedMergedCDRs, context);
        copy._computedImplicitRSAs = (String) Engine.instance._computedImplicitRSAs.deepCopy(this._computedImplicitRSAs, context);
    }

    /**
     * Produces a delta with one of three shapes: a null marker when other is null, a type-id
     * mismatch when the types differ, or a list of attribute deltas when they agree.
     */
    @Override
    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The key is the ordered pair (this, other), so comparing a with b and comparing b with a
        // are tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A missing counterpart is recorded as a boolean delta with left false and right true,
            // meaning only the right side is null.
            if (other == null) {
                delta = new ClassTypeDelta();
                {
                    BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                    nullDelta.setLeft(Boolean.FALSE);
                    nullDelta.setRight(Boolean.TRUE);

                    delta.setNullDelta(nullDelta);
                }
            }
            else if (!typeId().equals(other.typeId())) {
                // When the type ids differ, no attributes are compared; the delta records only the
                // two ids, for example TYPE_ID on the left and the other type's id on the right.
                delta = new ClassTypeDelta();
                {
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    {
                        typeIdDelta.setLeft(typeId());
                        typeIdDelta.setRight(other.typeId());
                    }
                    delta.setTypeIdDelta(typeIdDelta);
                }
            }
            else {
                // The cast depends on the type ids having matched in the branch above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AixmAUP)other, context);

                // A null list means no differences, so delta stays null in that case.
                if ((attributeDeltaList != null)) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    
                    // The list is copied into an array sized to its length because the delta
                    // object stores an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, so a later visit to an unchanged pair finds it
            // visited with no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Starts from the superclass deltas and then adds deltas for the five attributes added here.
     */
    protected List<AttributeDelta> deltaAttributes(AixmAUP that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy for this type, if the context has one, decides which attributes are compared
        // and which algorithm is used for each.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(AixmAUP.TYPE_ID);

        // With no policy, all five attributes are compared using each engine's default delta.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._manualCDRs.delta(this._manualCDRs, that._manualCDRs, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._manualRSAs.delta(this._manualRSAs, that._manualRSAs, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._computedImplicitCDRs.delta(this._computedImplicitCDRs, that._computedImplicitCDRs, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._computedMergedCDRs.delta(this._computedMergedCDRs, that._computedMergedCDRs, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._computedImplicitRSAs.delta(this._computedImplicitRSAs, that._computedImplicitRSAs, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with its own
            // algorithm; for example, a policy listing only manualCDRs produces at most one delta
            // beyond the inherited ones.
            if (classPolicy.containsAttribute(Attributes.manualCDRs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.manualCDRs);
                deltas = AttributeEngine.add(deltas, Engine.instance._manualCDRs.delta(this._manualCDRs, that._manualCDRs, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.manualRSAs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.manualRSAs);
                deltas = AttributeEngine.add(deltas, Engine.instance._manualRSAs.delta(this._manualRSAs, that._manualRSAs, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.computedImplicitCDRs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.computedImplicitCDRs);
                deltas = AttributeEngine.add(deltas, Engine.instance._computedImplicitCDRs.delta(this._computedImplicitCDRs, that._computedImplicitCDRs, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.computedMergedCDRs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.computedMergedCDRs);
                deltas = AttributeEngine.add(deltas, Engine.instance._computedMergedCDRs.delta(this._computedMergedCDRs, that._computedMergedCDRs, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.computedImplicitRSAs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.computedImplicitRSAs);
                deltas = AttributeEngine.add(deltas, Engine.instance._computedImplicitRSAs.delta(this._computedImplicitRSAs, that._computedImplicitRSAs, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * The type itself is reported as supported for every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion asOf) {
        return true;
    }
}

package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Two-way union keyed by EHValidationKind. The setters keep only the chosen field non-null. A null
 * discriminant means no choice has been made yet, which is the state after construction or
 * create().
 */
public final class EHRequestCreateUpdateReplyData implements ModelUnion {
    private static final long serialVersionUID = 1L;

    /** the unique type identifier */
    public static final String TYPE_ID = "_atfcm_EHRequestCreateUpdateReplyData";

    /** the type identifier of this union */
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /** the type id does not depend on the invoker class */
    public String typeId(Class<?> invokerClass) {
        return TYPE_ID;
    }

    /* the union's discriminant */
    private EHValidationKind _discriminant;

    /** possible choice of type ehrequest_createupdate_reply_data */
    private EHRequestInfo _VALID;

    /** possible choice of type ehrequest_createupdate_reply_data */
    private ErrorCreateUpdateEHRequest _INVALID;

    /**
     * get the union discriminant
     * @return EHValidationKind - the discriminant value chosen by the union
     */
    public EHValidationKind getDiscriminant() {
        return _discriminant;
    }

    /** set the VALID choice */
    public void setVALID(EHRequestInfo _VALID) {
        // Null is rejected, so a setter never leaves the discriminant set with a null value behind
        // it.
        if (_VALID == null) throw new IllegalArgumentException("Cannot set a union choice to null");
        this._discriminant = EHValidationKind.VALID;
        this._VALID = _VALID;
         // Clearing the other choice keeps at most one field set. deepCopyChoice copies both
         // fields, so a stale value left here would be carried into copies.
         this._INVALID = null; 
    }

    /** get the VALID choice */
    public EHRequestInfo getVALID() {
        // Throws for the other choice and also when no choice has been made (null discriminant).
        if (this._discriminant != EHValidationKind.VALID) throw new IllegalUnionAccessException(EHValidationKind.VALID, this._discriminant);
        return _VALID;
    }

    /** set the INVALID choice */
    public void setINVALID(ErrorCreateUpdateEHRequest _INVALID) {
        if (_INVALID == null) throw new IllegalArgumentException("Cannot set a union choice to null");
        this._discriminant = EHValidationKind.INVALID;
        this._INVALID = _INVALID;
         // Same as in setVALID: the VALID field is dropped so only the INVALID choice survives.
         this._VALID = null; 
    }

    /** get the INVALID choice */
    public ErrorCreateUpdateEHRequest getINVALID() {
        if (this._discriminant != EHValidationKind.INVALID) throw new IllegalUnionAccessException(EHValidationKind.INVALID, this._discriminant);
        return _INVALID;
    }

    /*
     * hash the actual union data based on the discriminant
     */
    public int hashCode() {
        // The hash depends only on the chosen value, not on the discriminant. An empty union
        // hashes to 0.
        int code = 0;
        // take the discriminant and the actual set value
        if (this._discriminant != null) {
            switch (this._discriminant) {
                case VALID:
                    code = this._VALID != null ? this._VALID.hashCode() : 0;
                    break;
                case INVALID:
                    code = this._INVALID != null ? this._INVALID.hashCode() : 0;
                    break;
            }
        }
        return code;
    }

    /**
     * the equality method; compares the discriminant and the chosen value of the union.
     */
    public final boolean equals(Object o) {
        // delegate to the special complex equals method
        if (o instanceof ComplexModelObject) {
            // Every call builds a fresh IEM equality context. Objects that are not
            // ComplexModelObject, including null, are never equal to this union.
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * the version used when validating without an explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validate using the model-appropriate context. Use this method to validate the fields of this union. Both
     * the union object details and the details of the chosen discriminant will be validated.
     * @param role String - a role indicating the set of validation rules to apply
     * @return the typed validation details; description-to-errors hierarchy
     */
    public final UnionTypeValidationError validate(String role) {
        // call the rich method
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate using the model-appropriate context and the specified version (so that fields unsupported by
     * that version are ignored). Both the union object details and the details of the chosen discriminant
     * will be validated.
     * @param role String - a role indicating the set of validation rules to apply
     * @param version NMVersion - a version for which fields should be validated.
     * @return the typed validation details; description-to-errors hierarchy
     */
    public final UnionTypeValidationError validate(String role, NMVersion version) {
        // construct a validation context from the IEM instance and the caller supplied role
        // then call the richest union validation method passing in the version
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validate using the caller supplied, model-appropriate context and the current version
     * @param context ValidateContext - a validation context
     * @return the validation details, can be null; the methods returns a description-value hierarchy for
     *  the chosen discriminant of this union
     */
    public UnionTypeValidationError validate(ValidateContext context) {
        // Uses the same default version as validate(String).
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Compare two models and return the delta for all notable differences
     * @param o the model against which to compare this one
     * @returns the differences between the two models, or null if they are equal
     * @acc.note that such a difference is created, even to an inner union element,
     *  even if the union itself did not change, but just its inner value
     */
    public final UnionTypeDelta delta(ModelObject o) {
        // Each call starts with a fresh IEM delta context, so no visited state carries over
        // between calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** a deep copy of this union */
    public EHRequestCreateUpdateReplyData copy() {
        // Each call starts with a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Deep check a union object for equality with another, using the given equality context.
     * @param o ModelObject - the model the receiving one must be equal to
     * @param context the evolving context
     * @returns boolean.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // the same object is equal
        boolean equals = (this == o);

        // instanceof is false for null, so a null argument is unequal unless the identity check
        // already matched.
        if (!equals  &&  o instanceof EHRequestCreateUpdateReplyData) {
            EHRequestCreateUpdateReplyData that = (EHRequestCreateUpdateReplyData) o;
            // the NULL choices must agree first...
            if (this._discriminant == that._discriminant) {
                // no choice made on either side
                if (this._discriminant == null) equals = true;
                else
                switch (this._discriminant) {
                    case VALID:
                        equals = Engine.instance._VALID.deepEquals(this._VALID, that._VALID, context);
                        break;
                    case INVALID:
                        equals = Engine.instance._INVALID.deepEquals(this._INVALID, that._INVALID, context);
                        break;
                    // Only reached by a kind other than VALID or INVALID; such values count as
                    // equal.
                    default: equals = true; break;
                }
            }
        }

        return equals;
    }

    /**
     * Validate a union object using a validation context (to avoid cyclic loops) and version.
     * @param context ValidationContext is the recursive context used to avoid cyclic loops, can never be null
     * @param version NMVersion
     * @return UnionValidationErrors the validation error details, one of inner (choice) validation errors
     *   based on the actual discriminant value
     */
    public UnionTypeValidationError validate(ValidateContext context, NMVersion version) {
        // abort if already in traversal
        UnionTypeValidationError error = null;
        // In a cyclic graph a revisit returns the details stored so far. That is null while the
        // first visit is still running, so a cycle adds no extra errors.
        if (context.wasVisited(this)) {
            // we may get null in the case that we endup in cycles (the case of self referencing models)
            error = (UnionTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // This object is marked visited before its members are validated, so recursion back
            // into it stops at the check above instead of looping.
            context.setVisited(this);
            error = this.validateUnion(context, version);
            // capture the validation details for the visited object
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Get the various validation details on this structure and any inner data.
     * @param context ValidationContext - the recursion context
     * @param version NMVersion
     * @return UnionValidationError - the validation details for this structure and inner ones
     */
    protected UnionTypeValidationError validateUnion(ValidateContext context, NMVersion version) {
        // the error bucket for the union data itself
        UnionTypeValidationError error = null;

        // create the error bucket only if the union is not supported by the version
        if (!isSupportedBy(version)) {
            error = new UnionTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // validate the chosen union member
        ChoiceValidationError choiceValidationError = validateChoice(context, version);
        // No element-level errors are passed for this union.
        final String []emElementErrorsStr = null;

        // just return the union validation error
        return (UnionTypeValidationError) UnionTypeEngine.add(this.typeId(),
                                                                       error,
                                                                       choiceValidationError,
                                                                       this._discriminant == null,
                                                                       emElementErrorsStr);
    }

    /**
     * Validate the choice discrimination value of this union
     * @param context ValidationContext the context used as a protection against loops
     * @param version NMVersion
     * @return ChoiceValidationError
     */
    private ChoiceValidationError validateChoice(ValidateContext context, NMVersion version) {
        ChoiceValidationError error = null;
        // don't even attempt a discriminant check if the union is null which means no choice at all
        // had been made so far
        if (this._discriminant != null) {
            // the error bucket for choice elements of this union
            // for NMVersion compatibility you need to know if the actual discriminant (version-based)
            // is supported by the version to create the appropriate error
            if (!this._discriminant.isSupportedBy(version)) {
                // The chosen kind is reported as unsupported by the requested version. In that
                // case its value is not validated at all.
                error = new ChoiceValidationError();
                error.setDiscriminant(this._discriminant.name());
                error.setUnsupportedVersion(version.format(3));
            }
            else {
                // check the various union choice values, one per union element
                switch (this._discriminant) {
                case VALID:
                     error = Engine.instance._VALID.validate(_VALID, context, version);
                     break;
                 case INVALID:
                     error = Engine.instance._INVALID.validate(_INVALID, context, version);
                     break;
                }

            }
        }

        return error;
    }

    /** A copy of this object. All inner objects are cloned as well */
    public EHRequestCreateUpdateReplyData deepCopy(CopyContext context) {
        // Fields are assigned directly rather than through the setters. An empty union therefore
        // copies without the null check and keeps its null discriminant.
        EHRequestCreateUpdateReplyData copy = new EHRequestCreateUpdateReplyData();
        copy._discriminant = this._discriminant;
        deepCopyChoice(copy, context);
        return copy;
    }

    /** copy the union choice data */
    private void deepCopyChoice(EHRequestCreateUpdateReplyData copy, CopyContext context) {
        copy._VALID = (selveria.cfmu.cua.domain.atfcm.EHRequestInfo) Engine.instance._VALID.deepCopy(this._VALID, context);
        copy._INVALID = (selveria.cfmu.cua.domain.atfcm.ErrorCreateUpdateEHRequest) Engine.instance._INVALID.deepCopy(this._INVALID, context);
    }

    /**
     * Get a list of differences between this object and the equivalent, possibly partial model object
     * @param o ModelObject - the model object to compare with, possibly partial
     * @param context DeltaContext the delta context
     * @return UnionTypeDelta the delta between the current and given union.
     *  null if there is none
     */
    public UnionTypeDelta delta(ModelObject o, DeltaContext context) {
        UnionTypeDelta delta = null;
        // The pair of this and o is the visited key. Comparing the same two objects again inside a
        // cycle reuses the stored delta rather than recursing.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // the delta will traverse the object but has to be mindful of cyclic graphs and avoid traversing twice
        // the same one so no loops or stack overflows will occur
        if (context.wasVisited(identityPair)) delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
        else {
            // Details are stored only when a delta was found. A revisited pair with no difference
            // therefore reads back as null, meaning no delta.
            context.setVisited(identityPair);
            // where there isn't anything to compare to, the difference is obviously structural
            if (o == null) {
                delta = new UnionTypeDelta();
                // mark this as a NULL override special delta: here we set the values to the actual one
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // reverse the outcomes: the left (first) value indicates that the first (this) is not
                // null while the second is
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            // if we don't have the same type ID for the two, report the type difference
            else if (!typeId().equals(o.typeId())) {
                delta = new UnionTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                EHRequestCreateUpdateReplyData other = (EHRequestCreateUpdateReplyData) o;

                // get the two discriminants to compare
                EnumTypeDelta discriminantDelta = (EnumTypeDelta) Engine.instance._discriminant.delta(this.getDiscriminant(), other.getDiscriminant(), context);
                // A changed discriminant is reported on its own. Values of different choices are
                // never compared against each other.
                if (discriminantDelta != null) {
                    delta = new UnionTypeDelta();
                    delta.setDiscriminantDelta(discriminantDelta);
                }
                // same discriminant: compare the chosen values
                else {
                    ChoiceDelta choiceDelta = deltaChoice(other, context);
                    if (choiceDelta != null) {
                        delta = new UnionTypeDelta();
                        // Only the choice-delta branch carries the type ID. The null and
                        // discriminant branches leave it unset.
                        delta.setTypeId(this.typeId());
                        delta.setChoiceDelta(choiceDelta);
                    }
                }
            }
            // save the last object in a potential loop to avoid infinite stack
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Compare two union instances assumed that they represent the same union member.
     * @param that EHRequestCreateUpdateReplyData the other union obect
     * @param context the evolving context
     * @return delta between this union object and the given one
     */
    private ChoiceDelta deltaChoice(EHRequestCreateUpdateReplyData that, DeltaContext context) {
        ChoiceDelta delta = null;
        // only if a choice has been made
        if (this._discriminant != null)
        switch (this._discriminant) {
            case VALID: delta = Engine.instance._VALID.delta(this._VALID, that._VALID, context); break;
            case INVALID: delta = Engine.instance._INVALID.delta(this._INVALID, that._INVALID, context); break;
        }
        return delta;
    }

    /**
     * Answer if this instance is supported by the given NMVersion
     * @param version NMVersion
     * @returns boolean, true if it's supported, false otherwise
     */
    public boolean isSupportedBy(NMVersion version) {
        // Every version supports this union itself; version limits apply only to the discriminant,
        // checked in validateChoice.
        return true;
    }

    /*
     * Engine Type for this model
     */
    public static final class Engine extends UnionEngine  {
        /** instance of the engine for this union */
        public final static Engine instance = new Engine(EHRequestCreateUpdateReplyData.class);
        /** the discriminant value engine */
        public EnumTypeEngine _discriminant;
        /** possible union choice of type ehrequest_createupdate_reply_data */
        public ChoiceEngine<EHValidationKind> _VALID;
        /** possible union choice of type ehrequest_createupdate_reply_data */
        public ChoiceEngine<EHValidationKind> _INVALID;

        protected Engine(Class<?> type) {
            // Raw cast to pass the class to the generic superclass constructor.
            super((Class) type);
        }

        /** initialise individual union choice and the overall engine */
        protected void initialise() {
            // One empty set is shared by both choice engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // initialise the discriminant engine
            _discriminant = new EnumTypeEngine(EHValidationKind.Engine.instance);

            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;

            defaultEngine = new ClassTypeEngine(EHRequestInfo.Engine.instance);
            // No contextual engines are registered, so each choice has only its default class
            // engine.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _VALID = new ChoiceEngine<EHValidationKind>(EHValidationKind.VALID, defaultEngine, contextualEngines, affectingContexts);

            defaultEngine = new ClassTypeEngine(ErrorCreateUpdateEHRequest.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _INVALID = new ChoiceEngine<EHValidationKind>(EHValidationKind.INVALID, defaultEngine, contextualEngines, affectingContexts);

        }

        /**
         * Returns an empty union with a null discriminant. validateUnion passes that state to
         * UnionTypeEngine.add through its discriminant-is-null flag.
         */
        public EHRequestCreateUpdateReplyData create() {
            return new EHRequestCreateUpdateReplyData();
        }
    }
}

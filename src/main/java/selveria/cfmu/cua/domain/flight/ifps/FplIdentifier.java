/*
 * Models a flight-plan identifier as a pair of an IfpsIdKind and a free string, and gives it
 * structural equality, deep copy, versioned validation and delta computation. Each operation hands
 * its two attributes to the per-attribute engines held by the shared Engine.instance singleton, so
 * the rules for comparing, copying, validating and diffing each attribute sit in those engines.
 * The convenience overloads build a context for the IEM exchange model and, for validation,
 * default to CURRENT_VERSION before calling the full forms. Validation and delta both record
 * visited objects in their context, so a shared or cyclic object graph is processed once per pass.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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
import java.util.Set;

public class FplIdentifier
implements ModelClass {

    private static final long serialVersionUID = 1L;



    /**
     * Type key returned by typeId. It is compared in delta to detect a type mismatch and is used
     * to look up a class delta policy.
     */
    public static final String TYPE_ID = "_flight_ifps_FplIdentifier";


    private IfpsIdKind _kind;
    private String _identifier;





    @Override
    public String typeId() {
        return FplIdentifier.TYPE_ID;
    }
    @Override
    public Object deltaId() {
        // The object itself serves as its delta identity.
        return this;
    }
    @Override
    public String typeId(final Class<?> invokerClass) {
        // The invoking class is ignored, so every caller gets TYPE_ID.
        return this.typeId();
    }



    public void setKind(final IfpsIdKind __inKind) {
        this._kind = __inKind;
    }

    public IfpsIdKind getKind() {
        return this._kind;
    }

    public void setIdentifier(final String __inIdentifier) {
        this._identifier = __inIdentifier;
    }

    public String getIdentifier() {
        return this._identifier;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Every instance hashes to 0, so any two objects that equals reports as equal share a hash
        // code.
        int code = 0;
        return code;
    }

    /**
     * <code>equals</code> is implemented as a final method to prevent overriding ; it delegates to
     * <code>deepEquals</code> using an IEM context.
     * 
     * @param __compared
     *            the object to be compared to this one
     * 
     * @return <code>true</code> when the compared object is a structural equivalent ;
     *         <code>false</code> otherwise
     */
    @Override
    public final boolean equals(final Object __compared) {
        // Anything that is not a ComplexModelObject, including null, is unequal. Otherwise the
        // comparison runs with a fresh IEM equality context.
        if(__compared instanceof ComplexModelObject) {
            /* Use IEM context */
            return this.deepEquals((ComplexModelObject)__compared, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }


    /** Current NM version */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    /* Convenience methods using IEM contexts */
    @Override
    public final ClassTypeValidationError validate(final String role) {
        return this.validate(role, CURRENT_VERSION);
    }
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // Wraps the role in an IEM context with the default validation context, then continues to
        // the full form with the given version.
        return this.validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        // Uses a newly built IEM delta context, so visited pairs recorded by earlier calls are not
        // reused.
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    @Override
    public FplIdentifier copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject __deepCompared, final EqualsContext __context) {
        // An identical reference short-circuits to true. An object that is not an FplIdentifier,
        // and not the same reference, leaves the result false.
        boolean __result = (this == __deepCompared);
        if(!__result  &&  (__deepCompared instanceof FplIdentifier)) {
            final FplIdentifier ___deepCompared = (FplIdentifier)__deepCompared;
            // Kind is compared before identifier, and && stops at the first attribute that
            // differs, so the identifier engine is not consulted when the kinds differ.
            __result = true  &&
            Engine.instance._kind.deepEquals(this._kind, ___deepCompared._kind, __context)  &&
            Engine.instance._identifier.deepEquals(this._identifier, ___deepCompared._identifier, __context)  &&
            true;
        }
        return __result;
    }




    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit in the same context returns the stored outcome, which may be null,
        // instead of validating again. This also stops recursion through cyclic graphs.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so a re-entrant call for
            // this object during validation takes the first branch instead of recursing.
            context.setVisited(this);
            error = this.validateClass(context, version);
            /* error is null when there are no details to store */
            context.setVisitedDetails(this, error);
        }
        return error;
    }




    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        /* Validate actual type version. 
         * Error will be null if there isn't an issue */
        ClassTypeValidationError error = null;
        // With the isSupportedBy defined in this class, which returns true for any version, this
        // branch is not taken.
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            final String formattedVersion = version.format(3);
            error.setUnsupportedVersion(formattedVersion); 
        }

        /* Validate class attributes */
        final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);       
        /* No attribute or association role version errors */
        final String[] emElementErrorsStr = null;
        /* No type specific rules */
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the version error, possibly null, with the attribute errors under this type id.
        // The result is what validate stores and returns.
        error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }




    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Starts from null and lets AttributeEngine.add accumulate each attribute's result, kind
        // first and then identifier.
        errors = AttributeEngine.add(errors, Engine.instance._kind.validate(this._kind, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._identifier.validate(this._identifier, context, version));
        return errors;
    }


    @Override
    public FplIdentifier deepCopy(final CopyContext __copyContext) {
        // The new instance is filled through the protected deepCopyAttributes, which receives the
        // same copy context.
        final FplIdentifier __copy = new FplIdentifier();
        this.deepCopyAttributes(__copy, __copyContext);
        return __copy;
    }





    protected void deepCopyAttributes(final FplIdentifier __copy, final CopyContext __copyContext) {
        // Each attribute is copied by its own engine with the caller's context, and the result is
        // cast back to the field's type.
        __copy._kind = (IfpsIdKind)Engine.instance._kind.deepCopy(this._kind, __copyContext);
        __copy._identifier = (String)Engine.instance._identifier.deepCopy(this._identifier, __copyContext);
    }





    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visited state is keyed on the pair of both objects, so each comparison of this object
        // with o is computed once per context.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // When the other side is null, the delta holds only a null flag: left false for this
            // object and right true for the missing one.
            if(o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast is valid because the type ids matched above. A null list from
                // deltaAttributes leaves delta null, and null is what the method returns.
                final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((FplIdentifier) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    // The list is copied into an array of the same size because the delta stores
                    // its attribute deltas as an array.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the visited details for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }







    protected List<AttributeDelta> deltaAttributes(final FplIdentifier that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by this class's TYPE_ID.
        final ClassDeltaPolicy classPolicy = context.getPolicy(FplIdentifier.TYPE_ID);
        if(classPolicy == null) {
            // Without a policy, both attributes are diffed with each engine's default algorithm.
            deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(this._kind, that._kind, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._identifier.delta(this._identifier, that._identifier, context));
        }
        else {
            // With a policy, only the attributes it contains are diffed, each with the algorithm
            // the policy assigns. An attribute the policy omits contributes no delta.
            if (classPolicy.containsAttribute(Attributes.kind)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.kind);
                deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(this._kind, that._kind, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.identifier)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.identifier);
                deltas = AttributeEngine.add(deltas, Engine.instance._identifier.delta(this._identifier, that._identifier, algorithm, context));
            }
        }
        return deltas;
    }




    /**
     * Attribute keys passed to the attribute engines and queried in delta policies.
     */
    public enum Attributes implements Versioned {
        kind,
        identifier;

        @Override
        public boolean isSupportedBy(final NMVersion nmVersion)
        {
            boolean supported = true;
            // The switch holds only a default case, so every attribute is supported by every
            // version.
            switch (this) {
            default:
                break;
            }

            return supported;
        }    
    }

    @Override
    public boolean isSupportedBy(final NMVersion nmVersion) {
        // Every NM version supports this type.
        boolean supported = true;
        return supported;
    }


    /**
     * Holds the per-attribute engines, which all instances share through the static instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Built with isAbstract and isFinal both false.
         */
        public static final Engine instance =  new Engine(FplIdentifier.class, false, false);

        /**
         * Assigned in initialise, not in the constructor, so they stay null until initialise has
         * run.
         */
        public AttributeEngine<Attributes> _kind;
        public AttributeEngine<Attributes> _identifier;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void initialise() {
            super.initialise();
            /* Set containing all ExchangeModelType specific context used in attributes */
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            /* kind */
            TypeEngine defaultEngine = new EnumTypeEngine(IfpsIdKind.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The contextual maps are created empty, so the only engine registered for kind is the
            // enum engine backed by IfpsIdKind.Engine.instance.
            this._kind = new AttributeEngine<Attributes>(
            Attributes.kind,
            false, 
            defaultEngine, 
            contextualEngines, 
            contextualOptionality, 
            affectingContexts);



            /* identifier */
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // New maps are built here so that identifier does not share kind's contextual maps.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._identifier = new AttributeEngine<Attributes>(
            Attributes.identifier,
            false, 
            defaultEngine, 
            contextualEngines, 
            contextualOptionality, 
            affectingContexts);





        }

        @Override
        public FplIdentifier create() {
            // Factory hook that returns an instance with both attributes null.
            return new FplIdentifier();
        }
    }





}

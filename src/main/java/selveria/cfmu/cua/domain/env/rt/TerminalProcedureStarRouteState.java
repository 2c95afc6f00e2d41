/*
 * Models one version of a STAR terminal procedure route by adding an initial approach fix to the
 * state inherited from TerminalProcedureRouteState. A static Engine describes that attribute. The
 * deep-equality, validation, copy and delta methods each call the superclass logic first and then
 * handle the fix through the Engine's descriptor. Validation and delta record each object, or each
 * pair of objects, in their context as visited. A repeated visit then returns the stored result
 * instead of recursing again.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
 * Instances of this class represent a version of a Terminal Procedure Star Route.
 *
 */
public class TerminalProcedureStarRouteState extends TerminalProcedureRouteState {

    private static final long serialVersionUID = 1L;
    /**
     * Serves as this class's type identifier, as the key for the class delta policy in
     * deltaAttributes, and as the type passed when validation errors are combined.
     */
    public static final String TYPE_ID = "_env_rt_TerminalProcedureStarRouteState"; 

    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    @Override
    public Object deltaId() {
        // Returns the instance itself, so its delta identity is the object rather than any field
        // value.
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass) {
        // Returns TYPE_ID when the caller is this class or its direct superclass, and otherwise
        // delegates to the superclass. For example, an invokerClass of
        // TerminalProcedureRouteState.class yields this class's TYPE_ID, while any other class
        // gets the superclass answer.
        return ((invokerClass == TerminalProcedureStarRouteState.class) || (invokerClass == TerminalProcedureStarRouteState.class.getSuperclass()))? TYPE_ID : super.typeId(invokerClass);
    }

    /** Conventional identifiers for the attributes of this class.
     *  This is a superset of any such identifiers present on super-types.
     */
    public static enum Attributes implements Versioned {
        period,
        completeTrack,
        completeRouteSegmentUuids,
        restrictions,
        trackPortionsDown,
        trackPortionsUp,
        autoDSTChangeEnabled,
        vlPortions,
        length,
        note,
        aerodrome,
        aerodromeRunways,
        connectingPoints,
        aircraftTypeRestricted,
        connectedToAllRunways,
        synonyms,
        virtualLength,
        /**
         * This is the only constant that this class's Engine.initialise builds a descriptor for,
         * and deltaAttributes uses it as the key into the class delta policy.
         */
        initialApproachFix;

        //{ Versioned
        
        @Override
        public boolean isSupportedBy(final NMVersion version) {
            // Every constant reports support for every version, so no attribute is dropped by a
            // version check.
            return true;
        }
        
        //} Versioned

    }

    /** The initial approach fix for this STAR. */
    private EnvObjectHeader _initialApproachFix;

    public void setInitialApproachFix(final EnvObjectHeader initialApproachFix) {
        // No check happens here; a bad or missing fix is only reported when validate runs.
        _initialApproachFix = initialApproachFix;
    }
    
    public EnvObjectHeader getInitialApproachFix() {
        return _initialApproachFix;
    }

    @Override
    public int hashCode() {
        // The hash ignores _initialApproachFix, so two states that differ only in their fix get
        // the same hash.
        int code = super.hashCode(); // hashCode from super.
        return code;
    }

    /** Each ClassType defines a static ClassTypeEngine instance. This encapsulates a descriptor
     *  for this class plus one for each attribute defined by this class or its supers.
     */
    public static class Engine extends TerminalProcedureRouteState.Engine {
        
        /**
         * Built once when the class loads as a concrete, non-final engine; every instance method
         * below reads its _initialApproachFix descriptor.
         */
        static public final Engine instance = new Engine(TerminalProcedureStarRouteState.class,false,false);

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type,isAbstract,isFinal);
        }
        
        /** The attribute descriptors. Must be public to allow translation between internal and exchange
         * representation. */
        public AttributeEngine<Attributes> _initialApproachFix;
        
        @Override 
        protected void initialise() {
            // The superclass descriptors must be set up first, before this class adds its own.
            super.initialise();
            // Describe all non-deprecated attributes.
            HashSet<ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            // Both contextual maps are empty, so the default ClassTypeEngine over EnvObjectHeader
            // applies in every validation context.
            _initialApproachFix = new AttributeEngine<Attributes>(Attributes.initialApproachFix, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        
        @Override
        public TerminalProcedureStarRouteState create() {
            return new TerminalProcedureStarRouteState();
        }
        
    }
    
    public TerminalProcedureStarRouteState copy() {
        // Each call makes a fresh IEM copy context, so copies made by separate calls share no copy
        // state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o,final EqualsContext cxt) {
        // The identity check settles the same-object case without running any comparison.
        boolean equals = (this == o);
        if ((!equals) &&
            (super.deepEquals(o,cxt))) {
            // An object that passes the superclass check but is not this type leaves equals false.
            if (o instanceof TerminalProcedureStarRouteState) {
                final TerminalProcedureStarRouteState that = ((TerminalProcedureStarRouteState) o);
                equals = 
                    (Engine.instance._initialApproachFix.deepEquals(_initialApproachFix, that._initialApproachFix,cxt) );
            }
        }
        return (equals);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // When validation reaches this object again, the stored result is returned instead of
        // validating a second time. That result may be null when there were no errors.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a cycle that leads back
            // here stops at the check above.
            context.setVisited(this);
            error = validateClass(context,version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    @Override
    protected  ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String,List<ValidationError>> validationErrorsStr = null;
       
        // Combines the inherited error with this class's attribute errors under TYPE_ID; the
        // element-level and keyed error inputs are passed as null.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The list starts as null and is passed to AttributeEngine.add together with the
        // descriptor's result for the fix.
        errors = AttributeEngine.add(errors,Engine.instance._initialApproachFix.validate(_initialApproachFix, context, version));
        return errors;
    }
    
    public TerminalProcedureStarRouteState deepCopy(final CopyContext cxt) {
        // The new object is filled by deepCopyAttributes, which fills the inherited fields before
        // this class's own.
        final TerminalProcedureStarRouteState copy = new TerminalProcedureStarRouteState();
        deepCopyAttributes(copy,cxt);
        return copy;
    }
    
    protected void deepCopyAttributes(final TerminalProcedureStarRouteState copy,final CopyContext cxt) {
        super.deepCopyAttributes(copy,cxt);
        // The descriptor's copy comes back untyped, so it is cast back to EnvObjectHeader.
        copy._initialApproachFix = (EnvObjectHeader) Engine.instance._initialApproachFix.deepCopy((_initialApproachFix),cxt);
    }
    
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext cxt) {
        ClassTypeDelta delta = null;
        // The pair of this object and o is the visited key, so comparing the same two objects
        // again reuses the earlier delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (cxt.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) cxt.getVisitedDetails(identityPair);
        } else {
            cxt.setVisited(identityPair);
            // Comparing with null gives only a null delta, with left FALSE and right TRUE. No
            // attribute deltas are produced in that case.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new  BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final  StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((TerminalProcedureStarRouteState) o,cxt);
                // A null attribute list leaves delta null, which is the result returned when no
                // difference is found.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored against the pair.
            if (delta != null) {
                cxt.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(final TerminalProcedureStarRouteState that, final DeltaContext cxt) {
        List<AttributeDelta> deltas = super.deltaAttributes(that,cxt); 
        // The policy is looked up by this class's own TYPE_ID, not by the type of the object being
        // compared.
        final ClassDeltaPolicy /* _env_rt_TerminalProcedureStarRouteState */ classPolicy = cxt.getPolicy(TYPE_ID);
        // With no policy the fix is always compared using the descriptor's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,Engine.instance._initialApproachFix.delta(_initialApproachFix,that._initialApproachFix,cxt));
        } else {
            // With a policy, the fix is compared only when the policy lists it, and then with the
            // algorithm the policy gives. If the policy does not list it, this class adds no delta
            // for it.
            if (classPolicy.containsAttribute(Attributes.initialApproachFix)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.initialApproachFix);
                deltas = AttributeEngine.add(deltas,Engine.instance._initialApproachFix.delta(_initialApproachFix,that._initialApproachFix,algorithm,cxt));
            }
        }
        return(deltas);
    }
    
    public boolean isSupportedBy(final NMVersion version) {
        // Each instance reports support for any version.
        return true;
    }
    

}

/*
 * Models a catalogue object that extends EnvObject with a string cfmuId and an array of OCState.
 * Equality, validation, copying and delta each run the EnvObject step first, then handle these two
 * attributes through the AttributeEngine fields of Engine.instance. Engine.initialise builds those
 * engines: a StringTypeEngine for cfmuId, and an ArrayTypeEngine whose elements use OCState's
 * class engine. Both fields stay null until initialise has run. Validation and delta memoise
 * results in their contexts. The delta can be narrowed by a ClassDeltaPolicy registered under
 * TYPE_ID.
 */
package selveria.cfmu.cua.domain.env.oc;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class OTSRouteTrackCatalogue extends EnvObject
{
    private static final long serialVersionUID = 1L;

    /* Type IDs */
    /**
     * The type id of OTSRouteTrackCatalogue.
     */
    public static final String TYPE_ID = "_env_oc_OTSRouteTrackCatalogue";

    // Delta
    public Object deltaId() { return this; }

    // Type Ids
    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID for this class and for EnvObject as invoker, and delegates for any other
        // class. For example, a call with EnvObject.class yields "_env_oc_OTSRouteTrackCatalogue".
        return ((invokerClass == OTSRouteTrackCatalogue.class) || (invokerClass == OTSRouteTrackCatalogue.class.getSuperclass()))
               ? TYPE_ID : super.typeId(invokerClass);
    }
    // Attributes
    // cfmuId
    private String _cfmuId;

    /**
     * Stores the given reference as is, without any check or conversion.
     */
    public void setCfmuId(String _cfmuId) { this._cfmuId = _cfmuId; }

    public String getCfmuId() { return _cfmuId; }

    // states
    private OCState[] _states;

    /**
     * Keeps the caller's array itself, so later writes to that array show through getStates and
     * also reach copies and deltas made afterwards.
     */
    public void setStates(OCState[] _states) { this._states = _states; }

    public OCState[] getStates() { return _states; }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // cfmuId and states are left out of the hash. Objects equal under deepEquals still share a
        // hash because they must also be equal at the superclass level.
        int code = super.hashCode();
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OTSRouteTrackCatalogue copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && ((o instanceof OTSRouteTrackCatalogue))) {
            OTSRouteTrackCatalogue that = (OTSRouteTrackCatalogue)o;
            // Compares through the attribute engines, so the array is compared element by element
            // by the OCState engine. Because of short-circuit evaluation, states are not compared
            // when cfmuId differs.
            equals = Engine.instance._cfmuId.deepEquals(_cfmuId, that._cfmuId, context) &&
                     Engine.instance._states.deepEquals(_states, that._states, context);
        }
        return equals;
    }

    /* Validation routines */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A repeat visit reuses the stored result. The object is marked visited before
        // validateClass, so a recursive reach into the same catalogue through its states finds it
        // already visited.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Folds the EnvObject error and the two attribute results into one error for this type id.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // errors starts null, and each add call folds in one attribute's result: cfmuId first,
        // then states. Each attribute is checked by its own engine against the given NMVersion.
        errors = AttributeEngine.add(errors, Engine.instance._cfmuId.validate(_cfmuId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._states.validate(_states, context, version));
        return errors;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OTSRouteTrackCatalogue deepCopy(CopyContext context)
    {
        OTSRouteTrackCatalogue copy = new OTSRouteTrackCatalogue();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(OTSRouteTrackCatalogue copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // Copies go through the attribute engines with the shared context rather than by reference
        // assignment. For states the array engine and OCState class engine handle each element.
        // The casts rely on the engines returning the same types they were given.
        copy._cfmuId = (String)Engine.instance._cfmuId.deepCopy(_cfmuId, context);
        copy._states = (OCState[])Engine.instance._states.deepCopy(_states, context);
    }

    /* Delta routines */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart gives only a null flag: left false for this object, right true
            // for the missing one.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // Differing type ids end the comparison with a type-id delta, and no attributes
                // are compared.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((OTSRouteTrackCatalogue)o, context);
                    // Null from deltaAttributes means no difference was found, so the delta stays
                    // null to signal equality.
                    if (attributeDeltaList != null) {
                        delta =  new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only real differences are cached for this pair, and an equal pair stores no details.
            if (delta != null) { context.setVisitedDetails(identityPair, delta); }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(OTSRouteTrackCatalogue that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Without a policy both attributes are compared with their default algorithms. With one,
        // only attributes the policy names are compared, each with the algorithm it assigns. For
        // example, a policy listing only states makes a changed cfmuId produce no delta here.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._cfmuId.delta(_cfmuId, that._cfmuId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.cfmuId)) { 
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cfmuId);
                deltas = AttributeEngine.add(deltas, Engine.instance._cfmuId.delta(_cfmuId, that._cfmuId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.states)) { 
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
                deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, algorithm, context));
            }
        }
        return deltas;
    }

    /* Version specific routines */

    /**
     * Attributes
     */
    public static enum Attributes implements Versioned
    {
        /**
         * Lists uuid, uid and bid besides the two attributes declared here. This class's own code
         * refers only to cfmuId and states, and every name is supported by every version.
         */
        uuid, uid, bid, cfmuId, states;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    // Inner class
    /**
     * Engine
     */
    public static class Engine extends EnvObject.Engine
    {
        /**
         * Singleton whose attribute engines are referenced by every instance method above.
         */
        public static final Engine instance = new Engine(OTSRouteTrackCatalogue.class, false, false);
        /**
         * Assigned in initialise; attribute operations on catalogues need these to be set first.
         */
        public AttributeEngine<Attributes> _cfmuId;
        public AttributeEngine<Attributes> _states;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        // Initialisation
        @Override
        protected void initialise()
        {
            super.initialise();
            // A single empty set is handed to both attribute engines as their affecting contexts.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
//*** Creation of _cfmuId attribute of type String *********************************
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _cfmuId = new AttributeEngine<Attributes>(Attributes.cfmuId,
                                                            true,
                                                            defaultEngine,
                                                            contextualEngines,
                                                            contextualOptionality,
                                                            affectingContexts);
//*** Creation of _states attribute of type OCState *********************************
            TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(OCState.Engine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
            // Uses the same shared affectingContexts set as cfmuId, with its own empty contextual
            // maps.
            _states = new AttributeEngine<Attributes>(Attributes.states,
                                                            true,
                                                            defaultEngine1,
                                                            contextualEngines1,
                                                            contextualOptionality1,
                                                            affectingContexts);
        }
        // Instantiation

        public OTSRouteTrackCatalogue create()
        {
            // Returns a blank catalogue with null cfmuId and states.
            return new OTSRouteTrackCatalogue();
        }
    }
}

/*
 * Models an update to an OTS route: it adds an ICAO identifier and an array of OtsRouteStateUpdate
 * entries to the state inherited from RouteUpdate. Equality, validation, copying and delta
 * computation each call the superclass version first and then handle the two own fields through
 * the attribute engines held by the nested Engine singleton. Validation and delta record visited
 * objects in their context, so an object or pair reached again reuses the stored result instead of
 * being processed again. A class-level policy registered under TYPE_ID can narrow delta comparison
 * to named attributes, each with its own algorithm.
 */
package selveria.cfmu.cua.domain.env.update.rt;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class OtsRouteUpdate extends RouteUpdate {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId() and used as the key for the class delta policy lookup; delta treats
     * objects whose ids differ as different types and compares no attributes.
     */
    public static final String TYPE_ID = "_env_update_rt_OtsRouteUpdate";

    /**
     * Both own fields are read and written only through the matching Engine attribute engines, so
     * a new field needs its own AttributeEngine, Attributes constant and a step in equals,
     * validation, copy and delta.
     */
    private String _icaoId;
    private OtsRouteStateUpdate[] _states;

    //*************************************************************************
    // Support for the em.ComplexModelObject interface
    //*************************************************************************

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the object itself as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }


    /**
     * Answers TYPE_ID when asked by this class or its direct superclass, e.g. invokerClass
     * RouteUpdate.class gives "_env_update_rt_OtsRouteUpdate"; any other class is passed up to the
     * superclass.
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        return invokerClass == OtsRouteUpdate.class  ||
            invokerClass == OtsRouteUpdate.class.getSuperclass() ?
            TYPE_ID : super.typeId(invokerClass);
    }

    public void setIcaoId(String icaoId) {
        _icaoId = icaoId;
    }

    public String getIcaoId() {
        return _icaoId;
    }

    /**
     * Stores the caller's array reference as is, so later changes to that array are seen by this
     * object.
     */
    public void setStates(OtsRouteStateUpdate[] states) {
        _states = states;
    }

    public OtsRouteStateUpdate[] getStates() {
        return _states;
    }

    /**
     * Only inherited state feeds the hash; icaoId and states do not change it.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code; 
    }

    @Override
    public OtsRouteUpdate copy() {
        // Copies with an IEM exchange model context.
        return (OtsRouteUpdate) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     * <p/> <hr/>
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal at once, without comparing fields.
        boolean equals = this == o;
        // Inherited fields must match first; if they do not, the result stays false.
        if (!equals && super.deepEquals(o, context)) {

            // An object of another class leaves the result false even when the inherited fields
            // match.
            if (o instanceof OtsRouteUpdate) {
                OtsRouteUpdate that = (OtsRouteUpdate) o;

                // The && means states are compared only when the ICAO ids already match.
                equals =

                    Engine.instance._icaoId.deepEquals(
                        this._icaoId,
                        that._icaoId,
                        context) &&
                    Engine.instance._states.deepEquals(
                        this._states,
                        that._states,
                        context);
            }
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     * <p/> <hr/>
     */        @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A repeat visit returns the stored result instead of validating again.
        if (context.wasVisited(this))      {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else    {
            // Marking the object before validating stops a cycle that leads back here from
            // recursing without end.
            context.setVisited(this);
            
            error = validateClass(context, version);

            // The result is stored even when it is null, so later visits reuse it.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * This method is used by the generated classes that inherit from
     * <code>OtsRouteUpdate</code> to provide
     * additional validation logic for the inheriting classes.
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        // Errors from the inherited attributes are merged with this class's attribute errors under
        // this type id.
        ClassTypeValidationError error =
            super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        // This class reports no element-level or keyed errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                                   emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates the attributes defined specifically by this class.
     * <p/>
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        List<AttributeValidationError> errors = null;

       // The list starts as null and each attribute's result is merged into it in turn.
       errors = AttributeEngine.add(
            errors,
            Engine.instance._icaoId.validate(
                _icaoId,
                context,
                version));
       errors = AttributeEngine.add(
            errors,
            Engine.instance._states.validate(
                _states,
                context,
                version));

        return errors;
    }

    /**
     * Performs a deep copy of this object using the supplied
     * <code>Context</code>.
     * <p/>
     */
    @Override
    public OtsRouteUpdate deepCopy(CopyContext context)
    {
        OtsRouteUpdate copy = new OtsRouteUpdate();
        // Inherited and own fields are filled into a fresh instance, so subclasses can reuse the
        // attribute step on their own instance.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(OtsRouteUpdate copy, CopyContext context)
    {
        // Inherited fields are copied first, then the two own fields.
        super.deepCopyAttributes(copy, context);

        // deep copy the values of this class
        copy._icaoId =
            (String)
                Engine.instance._icaoId.deepCopy(_icaoId, context);
        // The array goes through the array engine set up in Engine.initialise, which wraps the
        // OtsRouteStateUpdate class engine for its elements.
        copy._states =
            (OtsRouteStateUpdate[])
                Engine.instance._states.deepCopy(_states, context);
    }


    /**
     * Performs a deep delta between this object and the given
     * <code>ModelObject</code> using the supplied
     * <code>Context</code>.
     * <p/>
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair is keyed on both objects, so comparing this object with a different other
        // object counts as a separate visit.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))   {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else    {
            // Marked before attributes are compared so a cycle back to this pair does not recurse.
            context.setVisited(identityPair);
            if (o == null) {
                // by definition, if we have visited here, there is a difference
                delta = new ClassTypeDelta();

                // Left is FALSE for this non-null side and right is TRUE for the null other side.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))  {
                // Only the type id difference is recorded; e.g. against a PtsRouteUpdate, left
                // "_env_update_rt_OtsRouteUpdate" and right "_env_update_rt_PtsRouteUpdate".
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else    {
                // The cast follows the check above that both type ids match.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((OtsRouteUpdate) o, context);
                // A null list means no attribute differs, so the delta stays null and null is
                // returned.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a found difference is stored; a pair with no difference leaves no details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Returns a list of the differences between this object and the
     * one supplied.
     */
    protected List<AttributeDelta> deltaAttributes(OtsRouteUpdate that, DeltaContext context)
    {
        // Inherited attributes are always compared by the superclass, whatever this class's policy
        // says.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // look for a class-level policy
        ClassDeltaPolicy classPolicy =
                (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // if no policy, delta every attribute
        // with the same vanilla delta params
        if (classPolicy == null)   {
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._icaoId.delta(_icaoId, that._icaoId, context));
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._states.delta(_states, that._states, context));
        }
        else    {
            // only the attributes named by the policy are compared
            if (classPolicy.containsAttribute(Attributes.icaoId)) {
                
                // Uses the algorithm the policy assigns to icaoId rather than the default
                // comparison.
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._icaoId.delta(_icaoId, that._icaoId, algorithm, context));
            }
            // Checked on its own, so a policy may name either attribute, both or neither.
            if (classPolicy.containsAttribute(Attributes.states)) {
                
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.states);
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._states.delta(_states, that._states, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Holds one attribute engine for each own field and builds new instances; the superclass
     * engine supplies the inherited attributes.
     */
    public static class Engine extends RouteUpdate.Engine {
        /**
         * Created once when the class is initialised; the two flags mark the type as neither
         * abstract nor final.
         */
        public final static Engine instance =
            new Engine(OtsRouteUpdate.class, false, false);

        /**
         * Set in initialise, not in the constructor, so both stay null until initialise has run.
         */
        public AttributeEngine<Attributes> _icaoId; //String
        public AttributeEngine<Attributes> _states; //OtsRouteStateUpdate[]

        protected Engine(final Class<?> type, final boolean isAbstract,
                         final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()  {
            super.initialise();

            // One set is shared by both attribute engines.
            HashSet<ValidationContext> affectingContexts =
                new HashSet<ValidationContext>();

            TypeEngine defaultEngine = null;

            // default engine value: String, IEM
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

            Map<ValidationContext, TypeEngine> contextualEngines =
                new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();
            
             // The contextual engine and optionality maps are left empty for icaoId.
             _icaoId =
                new AttributeEngine<Attributes>(
                    Attributes.icaoId,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            
            // default engine value: array of OtsRouteStateUpdate
            
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
            	new ClassTypeEngine(OtsRouteStateUpdate.Engine.instance));
            
            // Fresh maps keep the states engine from sharing the icaoId maps.
            contextualEngines =
                new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();

            _states =
                new AttributeEngine<Attributes>(
                    Attributes.states,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Returns an empty instance with both own fields null.
         */
        public OtsRouteUpdate create()        {
            return new OtsRouteUpdate();
        }

    }  // end of nested Engine class

    
   /**
    * Constants serve as attribute keys, for example in the delta policy checks; uuid, uid and bid
    * name inherited attributes.
    */
   public enum Attributes  implements Versioned {
        uuid,
        uid,
    	bid,
    	icaoId,
    	states;

       public boolean isSupportedBy( final NMVersion nmVersion )
       {
          // Each constant is supported in every NMVersion.
          return true;
       }
    }

   public boolean isSupportedBy( final NMVersion nmVersion )
   {
      // The type is supported in every NMVersion.
      final boolean supported = true;
      return supported;
   }
}

/*
 * Extends TemporalObject with a NonOtsRoute and an array of ElementaryRoutePortion values, and
 * adds both to the model engine's equality, validation, deep copy and delta operations. Each of
 * these operations first defers to TemporalObject for the inherited attributes. It then handles
 * route and expandedPortions through the shared Engine.instance, whose attribute engines hold the
 * per-attribute logic. Validation and delta mark the object or object pair as visited in their
 * context before doing work, so cycles and shared objects reuse stored results. Engine extends
 * TemporalObject.Engine, and its initialise builds the inherited attribute engines before the two
 * defined here.
 */
package selveria.cfmu.cua.domain.env.map;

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
 * The setters store route and portions as given. The array is kept by reference, so later changes
 * to the caller's array are seen by every operation.
 */
public class ExpandedNonOtsRoute extends TemporalObject
{
    
    /*
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    /*
     * Class Type Identifier
     */
    public static final java.lang.String TYPE_ID = "_env_map_ExpandedNonOtsRoute";
 
    
    /*
     * Instance Variables
     */
    
    private NonOtsRoute _route;
    /**
     * The array is compared, copied and validated through an array engine whose elements use
     * ElementaryRoutePortion's engine.
     */
    private ElementaryRoutePortion[] _expandedPortions;

    //--------------------------------------------------------------------//

    /*
     * Type Identifier Methods
     */

    public java.lang.String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        // The instance itself serves as the delta identity.
        return this;
    }

    /*
     * Type Identifier Methods
     */

    public java.lang.String typeId(java.lang.Class<?> pInvokerClass)
    {
        java.lang.String typeId = null;
        // Matches an invoker that is this class or its direct superclass, TemporalObject. For
        // example, a call with TemporalObject.class returns this class's TYPE_ID, while any other
        // invoker is answered by the superclass's typeId.
        if (pInvokerClass == ExpandedNonOtsRoute.class ||
            pInvokerClass == ExpandedNonOtsRoute.class.getSuperclass())
        {
            typeId = TYPE_ID;
        }
        else
        {
            typeId = super.typeId(pInvokerClass);
        }
        return typeId;
    }
 
    /*
     * Setters and Getters
     */

    public void setRoute(NonOtsRoute pRoute)
    {
        _route = pRoute;
    }
    public NonOtsRoute getRoute()
    {
        return _route;
    }

    //--------------------------------------------------------------------//

    public void setExpandedPortions(ElementaryRoutePortion[] pExpandedPortions)
    {
        _expandedPortions = pExpandedPortions;
    }
    public ElementaryRoutePortion[] getExpandedPortions()
    {
        return _expandedPortions;
    }

    //--------------------------------------------------------------------//

    /*
     * Object Methods
     */

    public int hashCode()
    {
        // Route and portions do not contribute, so the hash is whatever the superclass computes.
        int hashCode = super.hashCode();
        return hashCode;
    }

    //--------------------------------------------------------------------//

    /**
     * Returns a copy of this object.
     *
     * The copy is a deep copy.
     */
    public ExpandedNonOtsRoute copy()
    {
        // Each call starts an empty IEM copy context, and deepCopy does the work.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    //--------------------------------------------------------------------//

    /**
     * Returns <code>true</code> if this object 'equals' pOther, i.e., each nested object in 
     * this object 'deep-equals' each corresponding nested object in the argument
     * object. 
     */
    
    public boolean deepEquals(ComplexModelObject pOther, EqualsContext pEqualsContext)
    {
        // Identity short-circuits the checks. Otherwise the superclass must find the inherited
        // attributes equal before the other is checked to be an ExpandedNonOtsRoute.
        boolean isEqual = (this == pOther);
        ExpandedNonOtsRoute typedOther;
        if (!isEqual && super.deepEquals(pOther, pEqualsContext) && pOther instanceof ExpandedNonOtsRoute)
        {
            typedOther = (ExpandedNonOtsRoute)pOther;
            // Route is compared first, and the portions array only if the routes are equal; both
            // go through their attribute engines with the caller's context.
            isEqual = (Engine.instance._route.deepEquals(_route, typedOther._route, pEqualsContext) && Engine.instance._expandedPortions.deepEquals(_expandedPortions, typedOther._expandedPortions, pEqualsContext));
        }
        return isEqual;
    }

    //--------------------------------------------------------------------//

    /**
     * Checks the validity of the instance against the supplied model version.
     */
    

    public ClassTypeValidationError validate(ValidateContext pValidateContext, NMVersion pVersion)
    {
        ClassTypeValidationError clsValidationError = null;

        // An already visited object returns its stored details without recursing. This includes
        // one whose validation is still in progress higher up the walk.
        if (pValidateContext.wasVisited(this))
        {
            clsValidationError = (ClassTypeValidationError)pValidateContext.getVisitedDetails(this);
        }
        else 
        {
            // mark as visited before recursing into component objects
            pValidateContext.setVisited(this);

            // Whatever validateClass returns, including superclass errors, is stored for later
            // visits in this context.
            clsValidationError = validateClass(pValidateContext, pVersion);

            // mark that we validated this object
            pValidateContext.setVisitedDetails(this, clsValidationError);
        }

        return clsValidationError;
    }

    //--------------------------------------------------------------------//

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext pValidateContext, NMVersion pVersion)
    {
        // Inherited attribute errors are gathered first and become the starting error that is
        // merged below.
        ClassTypeValidationError clsValidationError =
          super.validateClass(pValidateContext, pVersion);

        // Route and portion errors are merged with the superclass result under this class's type
        // id. Element error strings and the error map are passed as null.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(pValidateContext, pVersion);
        java.lang.String[] emElementErrorsStr = null;
        Map<java.lang.String,List<ValidationError>> validationErrorsStr = null;
        clsValidationError =
          ClassTypeEngine.add(
            typeId(),
            clsValidationError,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
        return clsValidationError;
    }

    //--------------------------------------------------------------------//

    private List<AttributeValidationError> validateAttributes(ValidateContext pValidateContext, NMVersion pVersion)
    {
        List<AttributeValidationError> attributeValidationErrorList = null;

        // The list starts null and each add returns the list to carry forward, so route errors
        // come before portion errors.
        attributeValidationErrorList =
          AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._route.validate(_route, pValidateContext, pVersion));

        attributeValidationErrorList =
          AttributeEngine.add(
            attributeValidationErrorList,
            Engine.instance._expandedPortions.validate(_expandedPortions, pValidateContext, pVersion));

        return attributeValidationErrorList;
    }

    //--------------------------------------------------------------------//

    /**
     * Returns a copy of this object.
     *
     * The copy is a deep copy. Changes to the source DO NOT modify the copy and vice versa.
     */
  
    public ExpandedNonOtsRoute deepCopy(CopyContext pCopyContext)
    {
        // Starts from an empty instance; deepCopyAttributes fills both the inherited and the own
        // fields.
        ExpandedNonOtsRoute copy = new ExpandedNonOtsRoute();

        deepCopyAttributes(copy, pCopyContext);

        return copy;
    }

    //--------------------------------------------------------------------//

    protected
    void
    deepCopyAttributes(ExpandedNonOtsRoute pCopy, CopyContext pCopyContext)
    {
        // Superclass attributes are copied onto the same copy object first, so the copy carries
        // the temporal fields as well as route and portions.
        super.deepCopyAttributes(pCopy, pCopyContext);
        pCopy._route = (NonOtsRoute)Engine.instance._route.deepCopy(_route, pCopyContext);
        // The array engine's result is cast back to ElementaryRoutePortion[]; the elements are
        // copied through ElementaryRoutePortion's engine with the shared context.
        pCopy._expandedPortions = (ElementaryRoutePortion[])Engine.instance._expandedPortions.deepCopy(_expandedPortions, pCopyContext);
    }

    //--------------------------------------------------------------------//

    /**
     * Provides the differences between this object and pOther.
     */

    public ClassTypeDelta delta(ModelObject pOther, DeltaContext pDeltaContext)
    {
        ClassTypeDelta clsDelta = null;
        // The pair of this and pOther is the visited key within one delta context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, pOther);

        if (pDeltaContext.wasVisited(identityPair))
        {
            clsDelta = (ClassTypeDelta)pDeltaContext.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before comparing, so a cycle back to it does not recurse.
            pDeltaContext.setVisited(identityPair);

            // A null other yields a delta holding only a null delta, with left FALSE and right
            // TRUE; no attributes are compared.
            if (pOther == null)
            {
                clsDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                clsDelta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(pOther.typeId()))
            {
                // Differing type ids yield only a type id delta, with this id on the left and the
                // other's on the right.
                clsDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(pOther.typeId());
                clsDelta.setTypeIdDelta(typeIdDelta);
            }
            else 
            {
                // This cast relies on an equal type id meaning the other is an
                // ExpandedNonOtsRoute.
                ExpandedNonOtsRoute pOtherConcrete = (ExpandedNonOtsRoute)pOther;

                List<AttributeDelta> attributeDeltaList = deltaAttributes(pOtherConcrete, pDeltaContext);
                // A null list means neither the inherited nor the own attributes differ. Null is
                // then returned and nothing is stored for the pair.
                if (attributeDeltaList != null)
                {
                    clsDelta = new ClassTypeDelta();
                    clsDelta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    clsDelta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are stored as details for the pair.
            if (clsDelta != null)
            {
                pDeltaContext.setVisitedDetails(identityPair, clsDelta);
            }
        }

        return clsDelta;
    }

    //--------------------------------------------------------------------//

    protected List<AttributeDelta> deltaAttributes(ExpandedNonOtsRoute pOther, DeltaContext pDeltaContext)
    {
        // Starts from the superclass's attribute deltas, so inherited differences come before
        // route and portion differences in the final array.
        List<AttributeDelta> attributeDeltas = super.deltaAttributes(pOther, pDeltaContext);
        // The policy under this class's TYPE_ID controls only route and expandedPortions here.
        ClassDeltaPolicy classPolicy = pDeltaContext.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            attributeDeltas =
              AttributeEngine.add(
                attributeDeltas,
                Engine.instance._route.delta(_route, pOther._route, pDeltaContext));
            attributeDeltas =
              AttributeEngine.add(
                attributeDeltas,
                Engine.instance._expandedPortions.delta(_expandedPortions, pOther._expandedPortions, pDeltaContext));
        }
        else 
        {
            // With a policy, only the attributes it lists are compared, each with its own
            // algorithm. For example, a policy naming just route skips any difference in the
            // portions.
            if (classPolicy.containsAttribute(Attributes.route))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.route);
                attributeDeltas =
                  AttributeEngine.add(
                    attributeDeltas,
                    Engine.instance._route.delta(_route, pOther._route, algorithm, pDeltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.expandedPortions))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.expandedPortions);
                attributeDeltas =
                  AttributeEngine.add(
                    attributeDeltas,
                    Engine.instance._expandedPortions.delta(_expandedPortions, pOther._expandedPortions, algorithm, pDeltaContext));
            }
        }
        return attributeDeltas;
    }

    //--------------------------------------------------------------------//

    /*
     * Enums
     */
    
    public enum Attributes implements Versioned
    {
        /**
         * Lists uid, bid and validityPeriod as well as the two attributes held in this class.
         * isSupportedBy returns true for each, in every version.
         */
        uid,
        bid,
        validityPeriod,
        route,
        expandedPortions;
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    //--------------------------------------------------------------------//

    public boolean isSupportedBy(NMVersion version)
    {
        // Returns true for every version, so validateClass adds no unsupported-version error of
        // its own.
        return true;
    }

    //--------------------------------------------------------------------//

    /* 
     * Attribute and Validation Engines
     */
    
    public static class Engine extends TemporalObject.Engine
    {
        /**
         * A shared engine created once at class initialisation. The false flags are passed as the
         * abstractClass and finalClass parameters.
         */
        public static final Engine instance = new Engine(ExpandedNonOtsRoute.class, false, false);

        /**
         * These fields are set only in initialise and are read by the instance methods above.
         */
        public AttributeEngine<Attributes> _route;
        public AttributeEngine<Attributes> _expandedPortions;

        //----------------------------------------------------------------//

        protected Engine(Class<?> type, boolean abstractClass, boolean finalClass)
        {
            super(type, abstractClass, finalClass);
        }

        //----------------------------------------------------------------//

        protected void initialise()
        {
            // Superclass initialise runs first, so the inherited attribute engines exist alongside
            // these.
            super.initialise();

            Map<ValidationContext, TypeEngine> overriddenEngines;
            Map<ValidationContext, AttributePresence> overriddenOptionalities;
            // One empty affecting-context set is shared by both attribute engines, and each gets
            // fresh, empty override maps.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            /*
             * Engine definition for route.
             */
            {
                // Route is handled as a nested class object through NonOtsRoute's engine.
                TypeEngine typeEngine =
                  new ClassTypeEngine(NonOtsRoute.Engine.instance);

                overriddenEngines = new HashMap<ValidationContext, TypeEngine>();
                overriddenOptionalities = new HashMap<ValidationContext, AttributePresence>();

                _route =
                  new AttributeEngine<ExpandedNonOtsRoute.Attributes>(
                    ExpandedNonOtsRoute.Attributes.route,
                    true,
                    typeEngine,
                    overriddenEngines,
                    overriddenOptionalities,
                    affectingContexts);
            }

            /*
             * Engine definition for expandedPortions.
             */
            {
                // Portions use an array engine whose element engine is ElementaryRoutePortion's
                // class engine; its other arguments are null or false.
                TypeEngine typeEngine =
                  new ArrayTypeEngine(
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    new ClassTypeEngine(ElementaryRoutePortion.Engine.instance));

                overriddenEngines = new HashMap<ValidationContext, TypeEngine>();
                overriddenOptionalities = new HashMap<ValidationContext, AttributePresence>();

                _expandedPortions =
                  new AttributeEngine<ExpandedNonOtsRoute.Attributes>(
                    ExpandedNonOtsRoute.Attributes.expandedPortions,
                    true,
                    typeEngine,
                    overriddenEngines,
                    overriddenOptionalities,
                    affectingContexts);
            }

        }

        //----------------------------------------------------------------//

        @Override
        public ExpandedNonOtsRoute create()
        {
            // Returns a new instance with no fields set; callers fill it through the setters.
            ExpandedNonOtsRoute expandedNonOtsRoute =
              new ExpandedNonOtsRoute();
            return expandedNonOtsRoute;
        }

        //----------------------------------------------------------------//

    }
}

/*
 * MatchLogEvent extends LogEvent with four attributes: an alarm reference, an int array of
 * selection criteria and two strings. It implements the exchange-model operations (deep copy, deep
 * equality, validation and delta). Each operation first runs the LogEvent version and then passes
 * every attribute declared here to its own AttributeEngine, read from the nested Engine singleton.
 * Those engine fields are assigned in Engine.initialise and stay null until it has run. Validation
 * and delta record what they have visited in the supplied context, so an object or pair reached
 * twice in a graph is processed once.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AircraftId_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
Class that represents the IEM object MatchLogEvent.
*/
public class MatchLogEvent extends LogEvent
{
    private static final long serialVersionUID = 1L;
    /**
     * The same constant is returned by typeId() and used in deltaAttributes as the key for looking
     * up a class delta policy.
     */
    public static final String TYPE_ID = "flight_safa_MatchLogEvent";
    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The delta identity is the instance itself rather than any attribute value.
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        String res;

        // Requests from this class or from its direct superclass LogEvent get this class's id. Any
        // other invoker class is resolved by LogEvent's implementation.
        if ((invokerClass == MatchLogEvent.class) ||
            (invokerClass == MatchLogEvent.class.getSuperclass()))
        {
            res = MatchLogEvent.TYPE_ID;
        }
        else
        {
            res = super.typeId(invokerClass);
        }

        return res;
    }

    private AlarmReference _reference;

    public void setReference(AlarmReference
    reference)
    {_reference = reference;}
    public AlarmReference getReference()
    {return _reference;}

    /**
     * The setter stores the caller's array reference and the getter returns that same array, so
     * later changes to it through either side are seen by this object.
     */
    private int[] _selectionCriteria;

    public void setSelectionCriteria(int[]
    selectionCriteria)
    {_selectionCriteria = selectionCriteria;}
    public int[] getSelectionCriteria()
    {return _selectionCriteria;}

    private String _ifplId;

    public void setIfplId(String
    ifplId)
    {_ifplId = ifplId;}
    public String getIfplId()
    {return _ifplId;}

    private String _aircraftId;

    public void setAircraftId(String
    aircraftId)
    {_aircraftId = aircraftId;}
    public String getAircraftId()
    {return _aircraftId;}

    /**
     * Only the superclass hash is used. The four attributes declared here add nothing, so events
     * that differ only in them get the same hash.
     */
    public int hashCode()
    {
        int result = 0;

        result += super.hashCode();

        return result;
    }

    /**
     * A fresh IEM CopyContext is created on each call, so every copy starts with its own copy
     * state.
     */
    public MatchLogEvent copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {
        // Identity is checked first. Otherwise the LogEvent part must match, then o must be a
        // MatchLogEvent, and then each attribute is compared in declaration order.
        boolean result = this == o;

        if (!result)
        {
            result = super.deepEquals(o, context);

            if (result)
            {
                // An object whose LogEvent part is equal but which is not a MatchLogEvent still
                // compares unequal.
                if (o instanceof MatchLogEvent)
                {
                    final MatchLogEvent that = (MatchLogEvent) o;

                    // Plain assignment is enough here because result is known to be true at this
                    // point. The following lines use && and stop at the first attribute that
                    // differs.
                    result = Engine.instance._reference.
                             deepEquals(_reference, that._reference, context);
                    result = result && Engine.instance._selectionCriteria.
                             deepEquals(_selectionCriteria, that._selectionCriteria, context);
                    result = result && Engine.instance._ifplId.
                             deepEquals(_ifplId, that._ifplId, context);
                    result = result && Engine.instance._aircraftId.
                             deepEquals(_aircraftId, that._aircraftId, context);
                }
                else
                {
                    result = false;
                }
            }
        }

        return result;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError localAdd;
        // The object is marked visited before validateClass runs. A reference chain that leads
        // back to this object during validation therefore takes the visited branch instead of
        // recursing again. Once validation ends, its result is stored as the visited details.
        if (context.wasVisited(this))
        {
            localAdd = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            localAdd = validateClass(context, version);
            context.setVisitedDetails(this, localAdd);
        }

        return localAdd;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError localAdd;
        // Errors from the LogEvent part and from this class's attributes are merged under this
        // class's type id. The element-level and map-level error arguments are passed as null.
        ClassTypeValidationError superLocalAdd = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        localAdd = ClassTypeEngine.add(typeId(), superLocalAdd, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return localAdd;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts as null and is passed through AttributeEngine.add once per attribute,
        // each time with that attribute engine's validation result.
        List<AttributeValidationError> localAdd = null;
        localAdd = AttributeEngine.add(localAdd, Engine.instance._reference.validate(_reference, context, version));
        localAdd = AttributeEngine.add(localAdd, Engine.instance._selectionCriteria.validate(_selectionCriteria, context, version));
        localAdd = AttributeEngine.add(localAdd, Engine.instance._ifplId.validate(_ifplId, context, version));
        localAdd = AttributeEngine.add(localAdd, Engine.instance._aircraftId.validate(_aircraftId, context, version));
        return localAdd;
    }

    public MatchLogEvent deepCopy(CopyContext context)
    {
        // The new instance is filled by deepCopyAttributes, which takes the target as a parameter
        // so the same filling can be applied to an instance created elsewhere.
        MatchLogEvent copyObj = new MatchLogEvent();

        deepCopyAttributes(copyObj, context);

        return copyObj;
    }

    protected void deepCopyAttributes(MatchLogEvent copyObj,
                                      CopyContext context)
    {
        // Inherited attributes are copied first. Each attribute declared here is then copied by
        // its own engine with the same context, and the result is cast back to the field's type.
        super.deepCopyAttributes(copyObj,context);
        copyObj._reference = (AlarmReference) Engine.instance._reference.
                             deepCopy(_reference, context);
        copyObj._selectionCriteria = (int[]) Engine.instance._selectionCriteria.
                                     deepCopy(_selectionCriteria, context);
        copyObj._ifplId = (String) Engine.instance._ifplId.deepCopy(_ifplId, context);
        copyObj._aircraftId = (String) Engine.instance._aircraftId.
                              deepCopy(_aircraftId, context);
    }

     public ClassTypeDelta delta(final ModelObject o, DeltaContext context)
     {
         ClassTypeDelta resultantDelta = null;
         // The visited map is keyed by the pair of compared instances, so comparing the same two
         // objects again reuses the earlier result.
         IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

         if (context.wasVisited(identityPair))
         {
             resultantDelta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
         }
         else
         {
             // The pair is marked visited before any comparison, so a nested comparison that
             // reaches the same pair again does not recurse.
             context.setVisited(identityPair);

             if (o == null)
             {
                 // create a new delta and return since the compared object is
                 // null.

                 resultantDelta = new ClassTypeDelta();

                 // A null comparand gives a delta holding only a null delta. Its left value false
                 // belongs to this side, which is present, and its right value true belongs to the
                 // null o.
                 BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                 nullDelta.setLeft(Boolean.FALSE);
                 nullDelta.setRight(Boolean.TRUE);
                 resultantDelta.setNullDelta(nullDelta);
             }
             else
             {
                 // When the type ids differ, only the two ids are reported and no attributes are
                 // compared. This branch also means the cast to MatchLogEvent below is done only
                 // for an object reporting the same type id.
                 if (!typeId().equals(o.typeId()))
                 {
                     resultantDelta = new ClassTypeDelta();

                     StringTypeDelta typeIdDelta = new StringTypeDelta();
                     typeIdDelta.setLeft(typeId());
                     typeIdDelta.setRight(o.typeId());
                     resultantDelta.setTypeIdDelta(typeIdDelta);
                 }
                 else
                 {
                     List<AttributeDelta> attributeDeltaList = deltaAttributes((MatchLogEvent) o,
                             context);

                     // A null attribute list leaves resultantDelta null, meaning no delta for this
                     // pair.
                     if (attributeDeltaList != null)
                     {
                         resultantDelta = new ClassTypeDelta();
                         resultantDelta.setTypeId(typeId());
                         AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                         attributeDeltaList.toArray(attributeDeltas);
                         resultantDelta.setAttributeDeltas(attributeDeltas);
                     }
                 }
             }

             // Only non-null deltas are stored as visited details for the pair.
             if (resultantDelta != null)
             {
                 context.setVisitedDetails(identityPair, resultantDelta);
             }
         }

         return resultantDelta;
     }

    protected List<AttributeDelta> deltaAttributes(MatchLogEvent that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> localAdd = super.deltaAttributes(that,context);
        ClassDeltaPolicy classPolicy;

        // With no policy registered for TYPE_ID, all four attributes are compared with their
        // default algorithms. With a policy, only the attributes it lists are compared, each with
        // the algorithm it names. For example, a policy listing only ifplId adds just the ifplId
        // delta to whatever the superclass returned.
        classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            localAdd = AttributeEngine.add(localAdd, Engine.instance._reference.delta(_reference, that._reference, context));
            localAdd = AttributeEngine.add(localAdd, Engine.instance._selectionCriteria.delta(_selectionCriteria, that._selectionCriteria, context));
            localAdd = AttributeEngine.add(localAdd, Engine.instance._ifplId.delta(_ifplId, that._ifplId, context));
            localAdd = AttributeEngine.add(localAdd, Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, context));
        }
        else
        {
            // Each branch fetches the attribute's algorithm from the policy and passes it to the
            // four-argument delta overload.
            if (classPolicy.containsAttribute(Attributes.reference))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                                                   Attributes.reference);
                localAdd = AttributeEngine.add(localAdd, Engine.instance._reference.delta(_reference, that._reference, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.selectionCriteria))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                                                   Attributes.selectionCriteria);
                localAdd = AttributeEngine.add(localAdd, Engine
                                               .instance._selectionCriteria
                                               .delta(_selectionCriteria, that._selectionCriteria, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ifplId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                                                   Attributes.ifplId);
                localAdd = AttributeEngine.add(localAdd, Engine.instance._ifplId.delta(_ifplId, that._ifplId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aircraftId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                                                   Attributes.aircraftId);
                localAdd = AttributeEngine.add(localAdd, Engine.instance._aircraftId
                                               .delta(_aircraftId, that._aircraftId, algorithm, context));
            }
        }
        return localAdd;
    }

    /**
    Enumerated type that lists all attributes within the object, including
    the inherited ones.
    */
    public enum Attributes implements Versioned
    {
        /**
         * The inherited attributes id, source, type and timestamp come first, followed by the four
         * declared in this class.
         */
        id,
        source,
        type,
        timestamp,
        reference,
        selectionCriteria,
        ifplId,
        aircraftId;

        /**
         * Every listed attribute reports support for any version, since the check ignores its
         * argument.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * The object as a whole reports support for any version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
    Class that contains the type engine information for class MatchLogEvent.
    */
    public static class Engine extends LogEvent.Engine
    {
        /**
         * The singleton is built when the class initialises, for MatchLogEvent, with both the
         * abstract and final flags false.
         */
        public static final Engine instance = new Engine(MatchLogEvent.class,
                                                             false, false);

        // attribute type engines
        public AttributeEngine<Attributes> _reference;
        /**
         * These fields are assigned in initialise and are read by every per-attribute operation in
         * the outer class through Engine.instance.
         */
        public AttributeEngine<Attributes> _selectionCriteria;
        public AttributeEngine<Attributes> _ifplId;
        public AttributeEngine<Attributes> _aircraftId;

        /**
        Create the actual engine instance.
        */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
        Initialise the engine.
        */
        protected void initialise()
        {
            // Inherited attribute engines are set up first, before the ones for this class.
            super.initialise();

            TypeEngine engine;

            // define the type engine for each attribute.
            Set<ValidationContext> affectingContexts;
            // A single empty set of affecting contexts is created once and shared by all four
            // attribute engines.
            affectingContexts = new HashSet<ValidationContext>();

            // reference (includes contextual engines)
            engine = new ClassTypeEngine(AlarmReference.Engine.instance);

            // The contextual engine and optionality maps are left empty, so no context-specific
            // engine or presence rule is registered for this attribute. The same holds for the
            // other three attributes.
            Map<ValidationContext, TypeEngine> contextualEngines1;
            contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality1;
            contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();

            // The second argument is false here and for selectionCriteria, and true for ifplId and
            // aircraftId.
            _reference = new AttributeEngine<Attributes>(
                             Attributes.reference,
                             false,
                             engine,
                             contextualEngines1,
                             contextualOptionality1,
                             affectingContexts
                         );

            // selectionCriteria (includes contextual engines)
            engine = new ArrayTypeEngine(
                         null,
                         null,
                         false, false, false, false,
                         new TypedefTypeEngine(
                             SelectionCriteriaIdEngine.instance
                         )
                     );

            // The array engine built above checks each element through a typedef engine over
            // SelectionCriteriaIdEngine.
            Map<ValidationContext, TypeEngine> contextualEngines2;
            contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality2;
            contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();

            _selectionCriteria = new AttributeEngine<Attributes>(
                                     Attributes.selectionCriteria,
                                     false,
                                     engine,
                                     contextualEngines2,
                                     contextualOptionality2,
                                     affectingContexts
                                 );

            // ifplId (includes contextual engines)
            engine = new TypedefTypeEngine(IFPLIdEngine.instance);

            // The ifplId engine wraps IFPLIdEngine in a typedef engine, just as aircraftId wraps
            // AircraftId_DataTypeEngine below.
            Map<ValidationContext, TypeEngine> contextualEngines3;
            contextualEngines3 = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality3;
            contextualOptionality3 = new HashMap<ValidationContext, AttributePresence>();

            // The constructor call has the same shape as for reference, but with true as the
            // second argument.
            _ifplId = new AttributeEngine<Attributes>(
                          Attributes.ifplId,
                          true,
                          engine,
                          contextualEngines3,
                          contextualOptionality3,
                          affectingContexts
                      );

            // aircraftId (includes contextual engines)
            engine = new TypedefTypeEngine(AircraftId_DataTypeEngine.instance);

            Map<ValidationContext, TypeEngine> contextualEngines4;
            contextualEngines4 = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality4;
            contextualOptionality4 = new HashMap<ValidationContext, AttributePresence>();

            // This is the last attribute engine set up. It reuses the shared affecting-contexts
            // set.
            _aircraftId = new AttributeEngine<Attributes>(
                              Attributes.aircraftId,
                              true,
                              engine,
                              contextualEngines4,
                              contextualOptionality4,
                              affectingContexts
                          );

        }

        /**
        Creates a new instance of class MatchLogEvent.
        <p>
        @return create new instance of MatchLogEvent.
        */
        public MatchLogEvent create()
        {
            // The returned instance has all four attributes declared here unset, with references
            // null.
            return new MatchLogEvent();
        }
    }
}

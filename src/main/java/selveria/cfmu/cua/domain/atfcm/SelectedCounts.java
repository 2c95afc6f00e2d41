/*
 * Holds a model object with an optional hourly capacity (an int plus a separate unset flag) and
 * two yes/no status values. It implements equality, validation, deep copy and delta against
 * another model object by handing each attribute to a per-attribute engine held by the nested
 * singleton Engine. The attribute engines are assigned in Engine.initialise, and every comparison,
 * validation, copy and delta method here reads them through Engine.instance. The overloads without
 * a context build an IEM context, and validation defaults to version 24.0.0, before forwarding to
 * the context-taking versions. Validation and delta record each object, or each pair of objects,
 * in the context's visited map and reuse the stored result on a repeat visit.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import java.util.Set;

/** Model class for the _atfcm_SelectedCounts type (model version 24.0.0). */
public class SelectedCounts implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(). It matches the first Discriminator constant and the policy key looked
     * up in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_SelectedCounts";

    /**
     * Meaningful only while _smallestHourlyCapacityNull is false; the field itself cannot hold
     * null.
     */
    private int _smallestHourlyCapacity;
    /**
     * Constant names are type id strings, so discriminator can map a type id straight onto a
     * constant by name.
     */
    public enum Discriminator {_atfcm_SelectedCounts, _atfcm_TrafficTotalSelectedCounts, _atfcm_TrafficDetailedSelectedCounts}
    
    public static Discriminator discriminator(SelectedCounts value) {
        // valueOf throws IllegalArgumentException for a string that matches no constant. For this
        // class typeId always yields TYPE_ID, giving _atfcm_SelectedCounts.
        return Discriminator.valueOf(value.typeId (SelectedCounts.class)); 
    }

    /**
     * Starts true, so a freshly constructed object reports the capacity as unset, and the getter
     * throws until a setter is called.
     */
    private boolean _smallestHourlyCapacityNull = true;
    private StatusYesNo _atLeastInOneRegulation;
    private StatusYesNo _atLeastInOneAppliedRerouting;

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The instance itself serves as its delta identity.
        return this;
    }

    /**
     * invokerClass is ignored; the result is always the plain typeId().
     */
    public String typeId(final Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Sets the smallest value of a capacity group (a capacity value expressed in aircraft per hour).
     */
    public void setSmallestHourlyCapacity(final int p_smallestHourlyCapacity)
    {
        _smallestHourlyCapacity = p_smallestHourlyCapacity;
        // Clearing the flag is what makes the value readable. Setting 0 gives a defined capacity
        // of 0, which is distinct from unset.
        _smallestHourlyCapacityNull = false;
    }

    /**
     * Returns the smallest value of a capacity group (a capacity value expressed in aircraft per hour).
     * Throws UndefinedPrimitiveFieldException when the value is not set.
     */
    public int getSmallestHourlyCapacity()
    {
        // Throws rather than returning the stored int, which still holds its default of 0 or an
        // earlier value while unset.
        if (_smallestHourlyCapacityNull)
        {
            throw new UndefinedPrimitiveFieldException("smallestHourlyCapacity");
        }
        return _smallestHourlyCapacity;
    }

    public void setSmallestHourlyCapacityNull()
    {
        // Only raises the flag. The previous int stays in the field and is still copied by
        // deepCopyAttributes.
        _smallestHourlyCapacityNull = true;
    }

    public boolean isSmallestHourlyCapacityNull()
    {
        return _smallestHourlyCapacityNull;
    }

    /**
     * Set to "Y" when at least in one regulation.
     */
    public void setAtLeastInOneRegulation(final StatusYesNo p_atLeastInOneRegulation)
    {
        _atLeastInOneRegulation = p_atLeastInOneRegulation;
    }

    /**
     * "Y" when at least in one regulation.
     */
    public StatusYesNo getAtLeastInOneRegulation()
    {
        return _atLeastInOneRegulation;
    }

    /**
     * Set to "Y" when at least in one applied rerouting.
     */
    public void setAtLeastInOneAppliedRerouting(final StatusYesNo p_atLeastInOneAppliedRerouting)
    {
        _atLeastInOneAppliedRerouting = p_atLeastInOneAppliedRerouting;
    }

    /**
     * "Y" when at least in one applied rerouting.
     */
    public StatusYesNo getAtLeastInOneAppliedRerouting()
    {
        return _atLeastInOneAppliedRerouting;
    }

    /** Constant hash code; equality is decided by deepEquals. */
    @Override
    public int hashCode()
    {
        // The same hash for every instance keeps the hashCode/equals contract intact whatever
        // deepEquals decides.
        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(final Object o)
    {
        // A null argument or one that is not a ComplexModelObject fails instanceof and yields
        // false. deepEquals additionally requires a SelectedCounts.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals(((ComplexModelObject)o), new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * Default version for the validate overloads that take none. It is built from the three
     * components 24, 0, 0.
     */
    private final static NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[] {24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version)
    {
        // The role is wrapped together with the IEM model type and the DEFAULT validation context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context,
                        CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public SelectedCounts copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // The same reference is equal at once. Otherwise the three attribute checks run in order
        // and stop at the first mismatch because of &&.
        boolean equals = (this == o);

        if (!equals && o instanceof SelectedCounts)
        {
            final SelectedCounts that = ((SelectedCounts)o);

// Attributes
            equals = Engine.instance._smallestHourlyCapacity.deepEquals(_smallestHourlyCapacity, _smallestHourlyCapacityNull, that._smallestHourlyCapacity, that._smallestHourlyCapacityNull,context) &&
                    Engine.instance._atLeastInOneRegulation.deepEquals(_atLeastInOneRegulation, that._atLeastInOneRegulation, context) &&
                    Engine.instance._atLeastInOneAppliedRerouting.deepEquals(_atLeastInOneAppliedRerouting, that._atLeastInOneAppliedRerouting, context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A repeat visit returns the stored result, which may be null when validation found
        // nothing, without validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked before validateClass runs, so a path through the object graph
            // that reaches it again takes the visited branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // With isSupportedBy as defined here returning true for any version, no
        // unsupported-version error is created for this class.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            // The version is rendered with three components, e.g. 24.0.0.
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are collected even when the version check failed, so both kinds can be
        // reported together.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String [] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Class-level, attribute and the two null error collections are combined under this type
        // id by ClassTypeEngine.
        return
            ClassTypeEngine.add(typeId(),
                                error,
                                attributeValidationErrorList,
                                emElementErrorsStr,
                                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        // The list is passed through each AttributeEngine.add call in attribute declaration order,
        // and the last result is returned.
        List<AttributeValidationError> errors = null;

        // The unset flag goes with the int so the engine can tell an unset capacity from a stored
        // 0.
        errors = AttributeEngine.add(errors, Engine.instance._smallestHourlyCapacity.validate(_smallestHourlyCapacity, _smallestHourlyCapacityNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._atLeastInOneRegulation.validate(_atLeastInOneRegulation, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._atLeastInOneAppliedRerouting.validate(_atLeastInOneAppliedRerouting, context, version));
        return errors;
    }

    @Override
    public SelectedCounts deepCopy(final CopyContext context)
    {
        final SelectedCounts copy = new SelectedCounts();
        // Attributes are copied onto a fresh instance, so the copy keeps no reference to this
        // object's state.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final SelectedCounts copy, final CopyContext context)
    {
// Attributes
        copy._smallestHourlyCapacity = _smallestHourlyCapacity;
        // The flag travels with the raw int so an unset capacity stays unset in the copy.
        copy._smallestHourlyCapacityNull = _smallestHourlyCapacityNull;
        // Enum values go through the attribute engine's deepCopy, whose Object result is cast back
        // to StatusYesNo.
        copy._atLeastInOneRegulation = (StatusYesNo) Engine.instance._atLeastInOneRegulation.deepCopy(_atLeastInOneRegulation, context);
        copy._atLeastInOneAppliedRerouting = (StatusYesNo) Engine.instance._atLeastInOneAppliedRerouting.deepCopy(_atLeastInOneAppliedRerouting, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Keyed on the pair (this, o), so each ordered pair is diffed at most once per
        // DeltaContext.
        final IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // Comparing against null produces only a null delta, with left false and right true:
            // this side is present and the other is absent.
            if (o == null)
            {
// Provide delta for null
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
// Provide delta for TYPE_ID
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
// Provide attribute delta
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(((SelectedCounts)o), context);

                // A null list means no attribute differed, so delta stays null for this pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // A pair with no differences is marked visited but stores no details.
            if (delta != null)
            {
// Update the visited details only where necessary
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final SelectedCounts that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by this class's type id. Without one, all three attributes are
        // compared with each engine's own delta.
        final ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_SelectedCounts");
        if (classPolicy == null)
        {
// Calculate standard delta
           deltas = AttributeEngine.add(deltas, Engine.instance._smallestHourlyCapacity.delta(_smallestHourlyCapacityNull ? null : Integer.valueOf(_smallestHourlyCapacity), that._smallestHourlyCapacityNull ? null : Integer.valueOf(that._smallestHourlyCapacity), context));
           deltas = AttributeEngine.add(deltas, Engine.instance._atLeastInOneRegulation.delta(_atLeastInOneRegulation, that._atLeastInOneRegulation, context));
           deltas = AttributeEngine.add(deltas, Engine.instance._atLeastInOneAppliedRerouting.delta(_atLeastInOneAppliedRerouting, that._atLeastInOneAppliedRerouting, context));
        }
        else
        {
// Calculate delta for the attributes selected by the policy
           TypeDeltaAlgorithm algorithm;
           // With a policy, only the attributes it contains are compared, each with the algorithm
           // the policy assigns. Attributes it omits produce no delta.
           if(classPolicy.containsAttribute(Attributes.smallestHourlyCapacity))
           {
              algorithm =
                   classPolicy.getTypeDeltaAlgorithm(Attributes.smallestHourlyCapacity);
              deltas = AttributeEngine.add(deltas, Engine.instance._smallestHourlyCapacity.delta(_smallestHourlyCapacityNull ? null : Integer.valueOf(_smallestHourlyCapacity), that._smallestHourlyCapacityNull ? null : Integer.valueOf(that._smallestHourlyCapacity), algorithm, context));
           }
           if(classPolicy.containsAttribute(Attributes.atLeastInOneRegulation))
           {
              algorithm =
                   classPolicy.getTypeDeltaAlgorithm(Attributes.atLeastInOneRegulation);
              deltas = AttributeEngine.add(deltas, Engine.instance._atLeastInOneRegulation.delta(_atLeastInOneRegulation, that._atLeastInOneRegulation, algorithm, context));
           }
           if(classPolicy.containsAttribute(Attributes.atLeastInOneAppliedRerouting))
           {
              algorithm =
                   classPolicy.getTypeDeltaAlgorithm(Attributes.atLeastInOneAppliedRerouting);
              deltas = AttributeEngine.add(deltas, Engine.instance._atLeastInOneAppliedRerouting.delta(_atLeastInOneAppliedRerouting, that._atLeastInOneAppliedRerouting, algorithm, context));
           }
        }
        return deltas;
    }

    /**
     * Names the three attributes; they label the attribute engines and are the keys checked
     * against a ClassDeltaPolicy.
     */
    public enum Attributes implements Versioned
    {
        smallestHourlyCapacity,
        atLeastInOneRegulation,
        atLeastInOneAppliedRerouting;

        /**
         * Every attribute is reported as supported in every version.
         */
        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }

    /**
     * Accepts any version, because the argument is not read. This means validateClass never adds a
     * version error here.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    /**
     * Single shared holder of the attribute engines that the instance methods above reach through
     * Engine.instance.
     */
    public static class Engine extends ClassEngine
    {
        /** Single instance of Engine */
        public static final Engine instance =
            new Engine(SelectedCounts.class, false, false);

        /** Constructor */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            // Called with isAbstract and isFinal both false by the instance initialiser.
            super((Class) type, isAbstract, isFinal);

        }

        /** Attributes */
        public AttributeEngine<Attributes> _smallestHourlyCapacity;        
        public AttributeEngine<Attributes> _atLeastInOneRegulation;        
        public AttributeEngine<Attributes> _atLeastInOneAppliedRerouting;        
        
        @Override
        protected void initialise() {
              super.initialise();

			    // One empty set is shared by all three attribute engines.
			    Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
					        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			    
			    // These three locals are reassigned for each attribute. A new empty map is created
			    // each time, so no two attributes share a map.
			    TypeEngine defaultEngine = null;
			    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
			    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
			//    Attributes
			
			    defaultEngine =
			        new TypedefTypeEngine(CapacityHourlyTactFormatEngine.instance);		
				contextualEngines =
				    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				contextualOptionality =
				    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				    
				// The capacity engine wraps CapacityHourlyTactFormatEngine in a TypedefTypeEngine.
				// It is the only attribute built with true as the second argument; the two status
				// attributes pass false.
				_smallestHourlyCapacity = 
				    new AttributeEngine<Attributes>(Attributes.smallestHourlyCapacity,
				                                    true,
				                                    defaultEngine,
				                                    contextualEngines,
				                                    contextualOptionality,
				                                    affectingContexts);
				
			    // Both status attributes use an EnumTypeEngine over the StatusYesNo engine.
			    defaultEngine =
			        new EnumTypeEngine(StatusYesNo.Engine.instance);
			
				contextualEngines =
				    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				contextualOptionality =
				    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				    
				_atLeastInOneRegulation = 
				    new AttributeEngine<Attributes>(Attributes.atLeastInOneRegulation,
				                                    false,
				                                    defaultEngine,
				                                    contextualEngines,
				                                    contextualOptionality,
				                                    affectingContexts);
				
			    defaultEngine =
			        new EnumTypeEngine(StatusYesNo.Engine.instance);
			
				contextualEngines =
				    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				contextualOptionality =
				    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				    
				_atLeastInOneAppliedRerouting = 
				    new AttributeEngine<Attributes>(Attributes.atLeastInOneAppliedRerouting,
				                                    false,
				                                    defaultEngine,
				                                    contextualEngines,
				                                    contextualOptionality,
				                                    affectingContexts);
				
        }

        /** Creates an object of type SelectedCounts class. */
        @Override
        public SelectedCounts create()
        {
            // The new object starts with the capacity unset and both status values null.
            return new SelectedCounts();
        }
    }
}

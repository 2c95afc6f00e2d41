package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class that contains the complete description of a RouteTrack Activation.
 *
 * .  It is a point-to-point sequence of the route track which will be activated for this Activation Record.  It is ordered from POINT 1 to POINT 2 of the route track.  It must start with a POINT1 env obj which matches the referenced REFERENCE POINTS POINT 1 of the route track and it must end with the REFERENCE POINTS POINT 2 of the route track.  If a point is referenced, then its parent segment implicitly belongs to the complete track as well and therefore also the parent reporting points, intermediate points of that segment, must belong to the complete track.
 * .  Point-to-point sequence is equivalent if the points are consecutive after removal of the non-breakpoints.
 * .  The complete track shall be continuous
 * .  A continuous route shall not have multiple segments between the same two points.
 *
 */
public class RouteTrackActivation implements ModelClass

{
    private static final long serialVersionUID = 1;
	
    public static final String TYPE_ID = "_env_map_RouteTrackActivation";
 
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class does not change the result.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
	
    /**
     * a list of activation dates in which the RRT is applicable.
     * Dates are expressed as a half open interval [Start Date, End Date) and DATA shall be not accepted if issued strictly before the Start Date and strictly after the End Date. The activation interval may span over the DSST
     * 
	 * <p/>Example - Set the attribute
	 * <pre>
     * RouteTrackActivation routeTrackActivation = new RouteTrackActivation();
     * Period applicabilityPeriod = new Period();
     * applicabilityPeriod.setStart(startCalendar);
     * applicabilityPeriod.setEnd(endCalendar);
     * routeTrackActivation.setApplicabilityPeriod(applicabilityPeriod);
     * </pre>
     */
    private Period _applicabilityPeriod;
    
    /**
     * 
	 * <p/>Example - Set the attribute
	 * <pre>
     * RouteTrackActivation routeTrackActivation = new RouteTrackActivation();
     * Period activationPeriod = new Period();
     * routeTrackActivation.setActivationPeriod(activationPeriod);
     * </pre>
     */
    private Period _activationPeriod;
    
    /**
     * it must start with a POINT1 env obj which matches the referenced REFERENCE POINTS POINT 1 of the route track and it must end with the REFERENCE POINTS POINT 2 of the route track.
     * It identifies a link to
     * .  a point described by the full point icao designator (Latitude / Longitude) and optional name
     *     The POINT1 is the first word
     *     the Position is the second and third words
     *     The name (if exists) follows (UNLIMITED).
     * 	e.g. HEL DESI E 551938N
     * .  an airspace reporting point described by its name [0..n]
     * .  a segment described by the ICAO designator
     * 	The POINT1 is the first word
     * 	The POINT2 is the second word
     *	e.g. AR 789028N 568 EP 709293N 357
     * Example - Set the attribute
	 * <pre>
     * RouteTrackActivation routeTrackActivation = new RouteTrackActivation();
     * EnvObjectRef[] completeTrack = new EnvObjectRef[1];
     * EnvObjectRef elmt = new EnvObjectRef();
     * completeTrack[0] = elmt;
     * routeTrackActivation.setCompleteTrack(completeTrack);
     * </pre>
     */
    private EnvObjectRef[] _completeTrack;
    
    public void setApplicabilityPeriod(Period applicabilityPeriod)
    {
        _applicabilityPeriod = applicabilityPeriod;
    }

    public Period getApplicabilityPeriod()
    {
        return _applicabilityPeriod;
    }

    public void setActivationPeriod(Period activationPeriod)
    {
        _activationPeriod = activationPeriod;
    }

    public Period getActivationPeriod()
    {
        return _activationPeriod;
    }

    public void setCompleteTrack(EnvObjectRef[] completeTrack)
    {
        _completeTrack = completeTrack;
    }

    public EnvObjectRef[] getCompleteTrack()
    {
        return _completeTrack;
    }

    public enum Attributes implements Versioned
    {
        applicabilityPeriod,
        activationPeriod,
        completeTrack;

        /**
         * Every attribute is reported as supported for every version.
         */
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
        {
            return true;
        }
    }

    /**
     * This returns true for every version.
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
    {
        return true;
    }
	
    public static class Engine extends ClassEngine
    {
        /**
         * This is the single engine used by every instance method below. It is built for a class
         * that is neither abstract nor final.
         */
        public static final Engine instance = new Engine(RouteTrackActivation.class, false, false);

        public AttributeEngine<Attributes> _applicabilityPeriod;

        public AttributeEngine<Attributes> _activationPeriod;

        public AttributeEngine<Attributes> _completeTrack;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Each attribute gets its own type engine and its own contextual engine and optionality
         * maps. The affectingContexts set is one instance shared by all three. The attribute
         * engine fields are null until this runs, and deepEquals, validate, deepCopy and delta all
         * go through them.
         */
        protected void initialise()
        {
            super.initialise();

            java.util.HashSet affectingContexts = new java.util.HashSet();

            TypeEngine defaultEngine;
            Map contextualEngines;
            Map contextualOptionality;

            defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();
            _applicabilityPeriod = new AttributeEngine<Attributes>(Attributes.applicabilityPeriod,
                                                      true,
                                                      defaultEngine, contextualEngines, contextualOptionality,
                                                      affectingContexts);

            defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();
            _activationPeriod = new AttributeEngine<Attributes>(Attributes.activationPeriod,
                                                      true,
                                                      defaultEngine, contextualEngines, contextualOptionality,
                                                      affectingContexts);

            // completeTrack is an array whose elements are handled by the EnvObjectRef class
            // engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectRef.Engine.instance));
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();
            _completeTrack = new AttributeEngine<Attributes>(Attributes.completeTrack,
                                                      true,
                                                      defaultEngine, contextualEngines, contextualOptionality,
                                                      affectingContexts);
        }

        public RouteTrackActivation create()
        {
            return new RouteTrackActivation();
        }
    }

    public int hashCode()
    {
        int code = 0;
        //TODO: implement hashCode() !
        return code;
    }

    /**
     * Every other object is unequal. Equality is the deep comparison under the IEM exchange model.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else
        {
            return false;
        }
    }

    /**
     * This is the version used by the validate overloads that take no version argument.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION
        = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role,
                                                   selveria.cfmu.cua.NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT, role),
                        version);
    }



    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Each call starts a fresh IEM delta context, so no visited pairs carry over between calls.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * This is a deep copy under a fresh IEM copy context.
     */
    public RouteTrackActivation copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }



    /**
     * This is identity first, then the three attributes in declaration order, each through its
     * attribute engine. The && chain stops at the first mismatch. Any object that is not a
     * RouteTrackActivation is unequal.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals && o instanceof RouteTrackActivation)
        {
            RouteTrackActivation that = (RouteTrackActivation) o;
            equals = selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._applicabilityPeriod.deepEquals(_applicabilityPeriod, that._applicabilityPeriod, context) &&
                selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._activationPeriod.deepEquals(_activationPeriod, that._activationPeriod, context) &&
                selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._completeTrack.deepEquals(_completeTrack, that._completeTrack, context);
        }
        return equals;
    }



    /**
     * Validation is memoised per object in the context. setVisited is called before validateClass,
     * so if the same instance is reached again while its attributes are being validated, it is
     * taken as visited and not validated a second time. A repeated visit returns the details
     * stored for that instance on the first pass.
     */
    public ClassTypeValidationError validate(ValidateContext context,
        selveria.cfmu.cua.NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }











    /**
     * An unsupported version starts the error, but attribute errors are still collected. The
     * version is formatted to three components. Element and named validation error lists are
     * passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
        selveria.cfmu.cua.NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    /**
     * Errors from all three attributes are accumulated in declaration order. The result stays null
     * when none report an error.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
        selveria.cfmu.cua.NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._applicabilityPeriod.validate(_applicabilityPeriod, context, version));
        errors = AttributeEngine.add(errors, selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._activationPeriod.validate(_activationPeriod, context, version));
        errors = AttributeEngine.add(errors, selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._completeTrack.validate(_completeTrack, context, version));
        return errors;
    }

    /**
     * The copy is a new instance whose attributes are copied through their engines with the same
     * context.
     */
    public RouteTrackActivation deepCopy(CopyContext context)
    {
        RouteTrackActivation copy = new RouteTrackActivation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RouteTrackActivation copy, CopyContext context)
    {
        // The casts restore the field types from the engine's Object result.
        copy._applicabilityPeriod = (selveria.cfmu.cua.domain.Period) selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._applicabilityPeriod.deepCopy(_applicabilityPeriod, context);
        copy._activationPeriod = (selveria.cfmu.cua.domain.Period) selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._activationPeriod.deepCopy(_activationPeriod, context);
        copy._completeTrack = (selveria.cfmu.cua.domain.env.map.EnvObjectRef[]) selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._completeTrack.deepCopy(_completeTrack, context);
    }



    /**
     * The delta is memoised per (this, o) identity pair, so a pair reached again through shared or
     * cyclic references reuses the first result. Details are stored only for a non-null delta. An
     * equal pair is still marked visited and later yields null.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else
        {
            context.setVisited(identityPair);
            // A null other object gives a delta that records only nullness. Left is FALSE because
            // this side is never null here, and right is TRUE. No attributes are compared.
            if (o == null)
            {
                delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RouteTrackActivation) o, context
                    );
                // A null list means no attribute differs, and the method then returns null rather
                // than an empty ClassTypeDelta.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized to the list, so toArray fills it in place.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Returns null when no attribute differs. Without a policy for TYPE_ID, all three attributes
     * are compared with their default algorithms. With a policy, only the attributes it lists are
     * compared, each with the algorithm it names. Attributes left out of the policy never show up
     * in the delta, even when they differ.
     */
    protected List<AttributeDelta> deltaAttributes(RouteTrackActivation that,
                                                   DeltaContext context
        )
    {
        List<AttributeDelta> deltas = null;
        // TYPE_ID is the policy key, and typeId() also returns it for the type comparison in
        // delta. Changing it affects both.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        TypeDeltaAlgorithm algorithm;
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._applicabilityPeriod.delta(_applicabilityPeriod, that._applicabilityPeriod, context));
            deltas = AttributeEngine.add(deltas, selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._activationPeriod.delta(_activationPeriod, that._activationPeriod, context));
            deltas = AttributeEngine.add(deltas, selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._completeTrack.delta(_completeTrack, that._completeTrack, context));
        } else
        {
            if (classPolicy.containsAttribute(Attributes.applicabilityPeriod))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicabilityPeriod);
                deltas = AttributeEngine.add(deltas, selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._applicabilityPeriod.delta(_applicabilityPeriod, that._applicabilityPeriod, algorithm, context));
            }
                        if (classPolicy.containsAttribute(Attributes.activationPeriod))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activationPeriod);
                deltas = AttributeEngine.add(deltas, selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._activationPeriod.delta(_activationPeriod, that._activationPeriod, algorithm, context));
            }
                        if (classPolicy.containsAttribute(Attributes.completeTrack))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.completeTrack);
                deltas = AttributeEngine.add(deltas, selveria.cfmu.cua.domain.env.map.RouteTrackActivation.Engine.instance._completeTrack.delta(_completeTrack, that._completeTrack, algorithm, context));
            }
                        }
        return deltas;
    }
}

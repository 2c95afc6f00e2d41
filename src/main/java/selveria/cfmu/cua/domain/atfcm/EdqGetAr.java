/*
 * Models a query with four attributes on top of Query: an air route id, two point ids and a
 * DateTime. The nested Engine builds one AttributeEngine per attribute. Each instance method
 * routes its work through those engines: deep equality, validation, deep copy and delta. Each
 * method first runs the Query superclass step and then visits the four attributes in a fixed
 * order. validate and delta share a visited-cache pattern on their context, which marks an object
 * or pair before working on it and stores the result afterwards.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EdqGetAr
        extends Query
{
    
    private static final long serialVersionUID = 1L;

    /**
     * Attribute keys used by the engines and by delta policies. isSupportedBy returns true, so
     * every attribute applies to every version.
     */
    public enum Attributes implements Versioned
    {
        airRouteId,
        fromPointId,
        toPointId,
        dateTime;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public static class Engine
            extends selveria.cfmu.cua.domain.atfcm.Query.Engine
    {
        /**
         * Shared engine that all instance methods use. It is neither abstract nor final, so
         * subclasses of EdqGetAr can pass their own class to the protected constructor.
         */
        public static final Engine instance =
                new Engine(EdqGetAr.class, false, false);

        /**
         * Filled in by initialise, so these fields stay null until the engine has been
         * initialised; every method on EdqGetAr dereferences them.
         */
        public AttributeEngine<Attributes> _airRouteId;
        public AttributeEngine<Attributes> _fromPointId;
        public AttributeEngine<Attributes> _toPointId;
        public AttributeEngine<Attributes> _dateTime;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // Superclass attribute engines are set up first, matching the superclass-first order
            // used in equality, validation, copy and delta.
            super.initialise();

            // One set object is passed to all four attribute engines, so they share it.
            HashSet<ValidationContext> affectingContexts =
                    new HashSet<ValidationContext>();

            // Both id strings are typedefs: the air route id uses the route-id format engine, and
            // each point id uses the point-id engine. The contextual maps stay empty, so no
            // validation context overrides the engine or presence.
            TypeEngine defaultEngine =
                    new TypedefTypeEngine(AirRouteIdTactFormatEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();
            _airRouteId =
                    new AttributeEngine<Attributes>(Attributes.airRouteId,
                        false, defaultEngine, contextualEngines,
                        contextualOptionality, affectingContexts);

            TypeEngine defaultEngine1 =
                    new TypedefTypeEngine(PointIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines1 =
                    new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality1 =
                new HashMap<ValidationContext, AttributePresence>();
            _fromPointId =
                    new AttributeEngine<Attributes>(Attributes.fromPointId,
                        false, defaultEngine1, contextualEngines1,
                        contextualOptionality1, affectingContexts);

            TypeEngine defaultEngine2 =
                    new TypedefTypeEngine(PointIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines2 =
                    new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality2 =
                new HashMap<ValidationContext, AttributePresence>();
            _toPointId =
                    new AttributeEngine<Attributes>(Attributes.toPointId,
                        false, defaultEngine2, contextualEngines2,
                        contextualOptionality2, affectingContexts);

            // The date-time attribute is a class type, so copy, equality and delta for it go
            // through DateTime's own engine.
            TypeEngine defaultEngine3 =
                    new ClassTypeEngine(DateTime.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines3 =
                    new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality3 =
                new HashMap<ValidationContext, AttributePresence>();
            _dateTime =
                    new AttributeEngine<Attributes>(Attributes.dateTime,
                        false, defaultEngine3, contextualEngines3,
                        contextualOptionality3, affectingContexts);

        }

        public EdqGetAr create()
        {
            return new EdqGetAr();
        }
        
    }
    

    public final static String TYPE_ID = "_atfcm_EdqGetAr";
    
    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }
    
    /**
     * Returns this type id when the invoker is EdqGetAr itself or its direct superclass Query. Any
     * other invoker is answered by the superclass. Example: typeId(Query.class) gives
     * "_atfcm_EdqGetAr".
     */
    public String typeId(Class<?> invokerClass)
    {
        return (invokerClass == EdqGetAr.class ||
                invokerClass == (EdqGetAr.class).getSuperclass())
            ? TYPE_ID
            : super.typeId(invokerClass);
    }


    /**
     * Attribute values, all initially null. The setters store them as given, with no check;
     * checking happens only in validate.
     */
    private String _airRouteId;
    private String _fromPointId;
    private String _toPointId;
    private DateTime _dateTime;

    public void setAirRouteId(String _airRouteId)
    {
        this._airRouteId = _airRouteId;
    }

    public String getAirRouteId()
    {
        return _airRouteId;
    }

    public void setFromPointId(String _fromPointId)
    {
        this._fromPointId = _fromPointId;
    }

    public String getFromPointId()
    {
        return _fromPointId;
    }

    public void setToPointId(String _toPointId)
    {
        this._toPointId = _toPointId;
    }

    public String getToPointId()
    {
        return _toPointId;
    }

    public void setDateTime(DateTime _dateTime)
    {
        this._dateTime = _dateTime;
    }

    public DateTime getDateTime()
    {
        return _dateTime;
    }

    /**
     * The hash comes only from the superclass, so the four attributes below do not change it.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        
        return code;
    }

    /**
     * Convenience deep copy that uses a fresh IEM copy context.
     */
    public EdqGetAr copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference counts as equal at once. Otherwise the superclass must agree and o
        // must be an EdqGetAr; the attribute checks then short-circuit in the order route, from,
        // to, date-time.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) &&
                (o instanceof EdqGetAr))
        {
            EdqGetAr that = (EdqGetAr)o;
            
            equals =
                    Engine.instance._airRouteId.deepEquals(_airRouteId,
                        that._airRouteId, context) &&
                    Engine.instance._fromPointId.deepEquals(_fromPointId,
                        that._fromPointId, context) &&
                    Engine.instance._toPointId.deepEquals(_toPointId,
                        that._toPointId, context) &&
                    Engine.instance._dateTime.deepEquals(_dateTime,
                        that._dateTime, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
            NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // The object itself is the cache key. Because it is marked visited before validateClass
        // runs, a re-entrant call on the same object reads what is recorded instead of validating
        // again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);

            // The error stored in the context may be null when nothing failed.
            error = validateClass(context, version);

            // store result
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version)
    {
        // The superclass error and this class's attribute errors are combined by
        // ClassTypeEngine.add under this type id. This class passes no element-level or grouped
        // errors, so both of those arguments are null.
        ClassTypeValidationError error =
                super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error,
            attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version)
    {
        // Starts null, and each AttributeEngine.add call folds one attribute's result into the
        // list. The list is therefore built up in attribute order, and whatever the last add
        // returns is passed back, possibly null.
        List<AttributeValidationError> errors = null;

        errors =
                AttributeEngine.add(errors, Engine.instance._airRouteId.validate(
                    _airRouteId, context, version));
        errors =
                AttributeEngine.add(errors,
                    Engine.instance._fromPointId.validate(_fromPointId,
                        context, version));
        errors =
                AttributeEngine.add(errors, Engine.instance._toPointId.validate(
                    _toPointId, context, version));
        errors =
                AttributeEngine.add(errors, Engine.instance._dateTime.validate(
                    _dateTime, context, version));
                
        return errors;
    }

    /**
     * Always builds a plain EdqGetAr, whatever the runtime class of this. The copy context is
     * passed to every attribute engine.
     */
    public EdqGetAr deepCopy(CopyContext context)
    {
        EdqGetAr copy =
                new EdqGetAr();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(EdqGetAr copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        // Each attribute engine returns an Object, so the casts depend on each engine copying to
        // the attribute's own type: String for the ids and DateTime for the date-time.
        copy._airRouteId =
                (String)Engine.instance._airRouteId.deepCopy(_airRouteId, 
                    context);
        copy._fromPointId =
                (String)Engine.instance._fromPointId.
                    deepCopy(_fromPointId, context);
        copy._toPointId =
                (String)Engine.instance._toPointId.
                    deepCopy(_toPointId, context);
        copy._dateTime =
                (DateTime)Engine.instance._dateTime.
                    deepCopy(_dateTime, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);
        // The (this, o) pair is the cache key, so a pair already seen in this context returns its
        // stored delta without being compared again.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);

        // store visited infos (details retrieval deferred)
        }
        else
        {
            context.setVisited(identityPair);

            // There are three cases. A null o records only a null flag, false on this side and
            // true on the other. A different type id records only the two ids. The same type
            // compares attributes, and a delta is created only when that list is non-null.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);                
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is safe because type ids matched; typeId() is overridden here to return
                // this class's id.
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((EdqGetAr)o, context);
    
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // store result
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(EdqGetAr that,
            DeltaContext context)
    {
        // Superclass attribute deltas come first, and this class's entries are appended after
        // them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // A policy registered under this type id narrows the comparison. Without one, all four
        // attributes are compared with the engines' default algorithm.
        ClassDeltaPolicy classPolicy =
                (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._airRouteId.delta(
                        _airRouteId, that._airRouteId, context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._fromPointId.delta(
                        _fromPointId, that._fromPointId, context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._toPointId.delta(
                        _toPointId, that._toPointId, context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._dateTime.delta(
                        _dateTime, that._dateTime, context));
        }
        else
        {
            // With a policy, only attributes the policy lists are compared, each with the
            // algorithm the policy gives for it. Example: a policy listing just dateTime leaves
            // both point ids and the route id out of the delta even when they differ.
            if (classPolicy.containsAttribute(Attributes.airRouteId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.
                        getTypeDeltaAlgorithm(Attributes.airRouteId);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._airRouteId.
                            delta(
                                _airRouteId, that._airRouteId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.fromPointId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.
                        getTypeDeltaAlgorithm(Attributes.fromPointId);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._fromPointId.
                            delta(
                                _fromPointId, that._fromPointId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.toPointId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.
                        getTypeDeltaAlgorithm(Attributes.toPointId);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._toPointId.
                            delta(
                                _toPointId, that._toPointId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.dateTime))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.
                        getTypeDeltaAlgorithm(Attributes.dateTime);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._dateTime.
                            delta(
                                _dateTime, that._dateTime, algorithm, context));
            }

        }

        return deltas;
    }
    
    /**
     * Every version supports this type, so version filtering never excludes it.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }
}

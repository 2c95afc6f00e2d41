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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * An object representing a blueprint for building a portion of a route track.
 */
public class RouteTrackPortion
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * The type id for this class.<br/>
     * The type id is the unique string that identifies the <code>RouteTrackPortion</code> class and
     * its attribute data.
     */

    public static final String TYPE_ID = "_env_map_RouteTrackPortion";

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    public String typeId()
    {
        // The same id is returned for every instance.
        return TYPE_ID;
    }

    /*
     * (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    public Object deltaId()
    {
        // The instance itself serves as its delta id.
        return this;
    }

    /**
     * Returns the type id regardless of the invoking class.
     */
    public String typeId(Class<?> invokerClass)
    {
        // invokerClass is ignored.
        return typeId();
    }

    /**
     * <b>cdrDefinitions</b> attribute setter.
     */
    public void setCdrDefinitions(CdrDefinition[] _cdrDefinitions)
    {this._cdrDefinitions=_cdrDefinitions;
    }

    /**
     * <b>cdrDefinitions</b> attribute getter.
     */
    public CdrDefinition[] getCdrDefinitions()
    {return _cdrDefinitions;
    }

    /**
     * <b>cdrDefinitions</b> backing member for attribute, <code>{@link RouteTrackPortion.Attributes#cdrDefinitions}</code>.
     */
    private CdrDefinition[] _cdrDefinitions;

    /**
     * <b>startPoint</b> attribute setter.
     */
    public void setStartPoint(EnvObjectRef _startPoint)
    {this._startPoint=_startPoint;
    }

    /**
     * <b>startPoint</b> attribute getter.
     */
    public EnvObjectRef getStartPoint()
    {return _startPoint;
    }

    /**
     * <b>startPoint</b> backing member for attribute, <code>{@link RouteTrackPortion.Attributes#startPoint}</code>.
     */
    private EnvObjectRef _startPoint;

    /**
     * <b>endPoint</b> attribute setter.
     */
    public void setEndPoint(EnvObjectRef _endPoint)
    {this._endPoint=_endPoint;
    }

    /**
     * <b>endPoint</b> attribute getter.
     */
    public EnvObjectRef getEndPoint()
    {return _endPoint;
    }

    /**
     * <b>endPoint</b> backing member for attribute, <code>{@link RouteTrackPortion.Attributes#endPoint}</code>.
     */
    private EnvObjectRef _endPoint;

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // A constant keeps hashCode consistent with equals, which compares attributes deeply,
        // because equal objects must share a hash code. Every instance therefore gets the same
        // hash code.
        final int code = 0;
        return code;
    }

    /**
     * Equality operator for checking the field contents of two objects.
     *
     * @param o the object to check against
     *
     * @return <code>true</code> if the object's field contents are identical to
     *         that of this object <code>false</code> otherwise.
     */
    @Override
    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, including null, is never equal. Everything
        // else is compared attribute by attribute in the IEM model.
        if (o instanceof ComplexModelObject) {
            return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * The NM version for this class.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // Without an explicit version, validation uses CURRENT_VERSION, which is 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Like the other overloads, this one fixes the version to CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public RouteTrackPortion copy()
    {return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares the attributes of this object with those of another object.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {boolean equals = this==o;
    // Identity is checked first. A null argument or another class fails the instanceof test and
    // stays unequal.
    if (!equals && o instanceof RouteTrackPortion)
    {RouteTrackPortion that = (RouteTrackPortion) o;
    // The three attributes are compared in declaration order with one shared context, and the
    // first mismatch ends the comparison.
    equals = (Engine.instance._cdrDefinitions.deepEquals(this._cdrDefinitions,that._cdrDefinitions, context))
    && (Engine.instance._startPoint.deepEquals(this._startPoint,that._startPoint, context))
    && (Engine.instance._endPoint.deepEquals(this._endPoint,that._endPoint, context));
    }
    return equals;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {ClassTypeValidationError error = null;
    // The object is marked visited before its attributes are validated. A reference cycle leading
    // back here then gets the stored result instead of recursing without end.
    if (context.wasVisited(this))
    {error=(ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {context.setVisited(this);
    error = this.validateClass(context, version);
    context.setVisitedDetails(this, error);
    }
    return error;
    }

    /**
     * Validates the RouteTrackPortion class against the supplied version.
     *
     * @param context the validation context for this validation.
     * @param version the expected types version.
     *
     * @return the validity of the object or null if nothing is wrong.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {ClassTypeValidationError error = null;
    // isSupportedBy always returns true for this class, so this branch never creates an error
    // here.
    if (!isSupportedBy(version))
    {error = new ClassTypeValidationError();
    error.setUnsupportedVersion(version.format(3));
    }

    // Attribute errors are collected even when the version is unsupported, and both kinds are
    // merged into one result.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // There are no element errors or keyed validation errors for this class, so null is passed for
    // both.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // The error may still be null at this point. The merge works from whatever has been collected.
    error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    return error;
    }

    /**
     * Validates the attributes of this object.
     *
     * @param context the validation context for this validation.
     * @param version the supported version.
     *
     *
     * @return List<AttributeValidationError> instance if required; otherwise null.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {List<AttributeValidationError> errors = null;
    // The list starts as null and becomes a list only once an attribute reports an error.
    errors = AttributeEngine.add(errors, Engine.instance._cdrDefinitions.validate(this._cdrDefinitions, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._startPoint.validate(this._startPoint, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._endPoint.validate(this._endPoint, context, version));
    return errors;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RouteTrackPortion deepCopy(CopyContext context)
    {RouteTrackPortion copy = new RouteTrackPortion();
    // A fresh instance is created first, and then each attribute is copied through its engine with
    // the shared context.
    deepCopyAttributes(copy, context);
    return copy;
    }

    /**
     * Deep copies the attributes of the instance.
     *
     * @param copy the new object instance which will hold the copies.
     * @param context the context holding of the deep copy.
     *
     */
    protected void deepCopyAttributes(RouteTrackPortion copy, CopyContext context)
    {copy._cdrDefinitions = (CdrDefinition[]) Engine.instance._cdrDefinitions.deepCopy(this._cdrDefinitions, context);
    // The engine returns Object, so the result is cast back to the field type.
    copy._startPoint = (EnvObjectRef) Engine.instance._startPoint.deepCopy(this._startPoint, context);
    copy._endPoint = (EnvObjectRef) Engine.instance._endPoint.deepCopy(this._endPoint, context);
    }

    /**
    * Return the differences between <code>this</code> object and <code>o</code>.
    *
    * This <code>delta</code> method implements a recursive depth first traversal of an object attribute tree.
    *
    * @param o the object to check against
    * @return <code>null</code> if the two objects are identical otherwise a <code>ClassTypeDelta</code> instance documenting their differences.
    *
    * @see #deltaAttributes(RouteTrackPortion, DeltaContext)
    */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {ClassTypeDelta delta = null;
    // The key pairs this object with o. A pair already compared in this context reuses its stored
    // delta, which also stops cycles.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    if (context.wasVisited(identityPair))
    {delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }

    else
    {context.setVisited(identityPair);
       // check if both instances are in the same state as regard null or not...
    if (o == null)
    {delta = new ClassTypeDelta();
    BooleanTypeDelta nullDelta = new BooleanTypeDelta();
    nullDelta.setLeft(Boolean.FALSE);
    nullDelta.setRight(Boolean.TRUE);
    delta.setNullDelta(nullDelta);
    }
    // If the IDs don't match there is no point in continuing the delta.
    else if (!this.typeId().equals(o.typeId()))
    {delta = new ClassTypeDelta();
    StringTypeDelta typeIdDelta = new StringTypeDelta();
    typeIdDelta.setLeft(this.typeId());
    typeIdDelta.setRight(o.typeId());
    delta.setTypeIdDelta(typeIdDelta);
    }
    else
    {List<AttributeDelta> attributeDeltaList = deltaAttributes((RouteTrackPortion) o, context);
    // Only create delta object if we have something to show....
    if (attributeDeltaList !=  null)
    {delta = new ClassTypeDelta();
    delta.setTypeId(this.typeId());
    // The array is sized exactly to the list, so toArray fills it in place.
    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
    attributeDeltaList.toArray (attributeDeltas);
    delta.setAttributeDeltas(attributeDeltas);
    }
    }

    // only update context if we have found something
    if (delta !=  null)
    {context.setVisitedDetails(identityPair,delta);
    }
    }

    return delta;
    }

    /**
    * Runs the comparisons for all the attributes for this object.
    *
    * @param that the object to check against
    * @param context the deltaContext instance.
    * @return a list of <code>AttributeDelta</code> if the attributes are different. <code>null</code> otherwise.
    *
    */
    protected List<AttributeDelta> deltaAttributes(RouteTrackPortion that, DeltaContext context)
    {
    List<AttributeDelta> deltas = null;
    // A null policy means every attribute is compared.
    ClassDeltaPolicy classPolicy = context.getPolicy(this.typeId());

    // Caller did not supply class specific policies so just do a straight compare on all attributes.
    if (classPolicy == null)
    {deltas = AttributeEngine.add(deltas, Engine.instance._cdrDefinitions.delta(this._cdrDefinitions,that._cdrDefinitions, context));
    deltas = AttributeEngine.add(deltas, Engine.instance._startPoint.delta(this._startPoint,that._startPoint, context));
    deltas = AttributeEngine.add(deltas, Engine.instance._endPoint.delta(this._endPoint,that._endPoint, context));
    }

    else
    {if (classPolicy.containsAttribute(Attributes.cdrDefinitions)){
    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdrDefinitions);
    deltas = AttributeEngine.add(deltas, Engine.instance._cdrDefinitions.delta(this._cdrDefinitions,that._cdrDefinitions, algorithm, context));
    }
    if (classPolicy.containsAttribute(Attributes.startPoint)){
    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startPoint);
    deltas = AttributeEngine.add(deltas, Engine.instance._startPoint.delta(this._startPoint,that._startPoint, algorithm, context));
    }
    if (classPolicy.containsAttribute(Attributes.endPoint)){
    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endPoint);
    deltas = AttributeEngine.add(deltas, Engine.instance._endPoint.delta(this._endPoint,that._endPoint, algorithm, context));
    }
    }
    return deltas;
    }
    /**
     * A definition of all top level attributes (i.e. non-embedded) for this object type
     *
     */
    public enum Attributes implements Versioned {

        /**
         * <b>cdrDefinitions</b> attribute definition.<br/>
         * <hr/><b>CDR definitions.</b>
         * 
         */

        cdrDefinitions,

        /**
         * <b>startPoint</b> attribute definition.<br/>
         * <hr/><b>The start point of the map portion.</b>
         * 
         */

        startPoint,

        /**
         * <b>endPoint</b> attribute definition.<br/>
         * <hr/><b>The end point of the map portion.</b>
         * 
         */

        endPoint;

        /**
         * Determines if this enumerated item is supported by the given version.
         */
        public boolean isSupportedBy(NMVersion version)
        {return true;
        }

    }

    /**
     * Determines if this class is supported by the given version.
     */
    public boolean isSupportedBy(NMVersion version)
    {return true;
    }

    /**
     * Defines type specific processing engine for {@link RouteTrackPortion}.
     *
     * @see ClassEngine
     * @see AttributeEngine
     * @see RouteTrackPortion
     *
     */
    public static class Engine extends ClassEngine
    {/**
    * Defines the type id and type <code>Class</code> association for this engine type implementation.
    */
    public static final Engine instance = new Engine(RouteTrackPortion.class, false,false);

    /**
    * A type engine for the <b>cdrDefinitions</b> attribute of {@link RouteTrackPortion}.<br/>
    * It is initialised in the {@link #initialise()} method.
    */
    public  AttributeEngine<Attributes> _cdrDefinitions;
    /**
    * A type engine for the <b>startPoint</b> attribute of {@link RouteTrackPortion}.<br/>
    * It is initialised in the {@link #initialise()} method.
    */
    public  AttributeEngine<Attributes> _startPoint;
    /**
    * A type engine for the <b>endPoint</b> attribute of {@link RouteTrackPortion}.<br/>
    * It is initialised in the {@link #initialise()} method.
    */
    public  AttributeEngine<Attributes> _endPoint;

    /**
    * This constructor takes the class type of the engine (<code>RouteTrackPortion.class</code> for <code>RouteTrackPortion</code>).
    *
    * @param type the class type.
    * @param isAbstract class modifier.
    * @param isFinal class modifier.
    * @see #create()
    */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {super((Class) type, isAbstract, isFinal);
    }/**
    * Creates the class attribute engines.
    */
    @Override
    protected void initialise()
    {super.initialise();
    
    // One set of affecting contexts is shared by all three attribute engines.
    HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
    TypeEngine defaultEngine;
    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
    

    // cdrDefinitions is an array whose elements are handled by the CdrDefinition class engine.
    defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CdrDefinition.Engine.instance));
    // No per-context engines or optionality entries are registered for this attribute.
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    this._cdrDefinitions = new AttributeEngine<Attributes>(Attributes.cdrDefinitions, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    // startPoint and endPoint both use the EnvObjectRef class engine, but each gets its own fresh
    // context maps.
    defaultEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    this._startPoint = new AttributeEngine<Attributes>(Attributes.startPoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    defaultEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
    contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    this._endPoint = new AttributeEngine<Attributes>(Attributes.endPoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    /**
     * The engine produces a new instance with all attributes null.
     */
    @Override
    public RouteTrackPortion create()
    {return new RouteTrackPortion();
    }}
}

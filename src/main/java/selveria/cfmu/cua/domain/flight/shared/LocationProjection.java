package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.cua.domain.Coordinate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A location projection, made of a projection status and a position.
 */
public class LocationProjection implements ModelClass {

    /** The serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The type id for the class LocationProjection */
    public static final String TYPE_ID = "_flight_shared_LocationProjection";

    /** The type id is the TYPE_ID */
    public String typeId() {
        return LocationProjection.TYPE_ID;
    }

    /**
     * Retrieves the delta identity of the <code>LocationProjection</code>,
     * which is the <code>LocationProjection</code> itself.
     */
    public Object deltaId() {
        return this;
    }

    /** typeId(Class) is time-invariant */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private LocationProjectionStatus _status;
    public void setStatus(LocationProjectionStatus _status) {
        this._status=_status;
    }
    public LocationProjectionStatus getStatus() {
        return _status;
    }

    private Coordinate _position;
    public void setPosition(Coordinate _position) {
        this._position=_position;
    }
    public Coordinate getPosition() {
        return _position;
    }


    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which compares the mutable
        // attributes deeply; every instance hashes to the same bucket.
        int code = 0;
        return code;
    }


    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments are compared deeply, always in the IEM model; anything
        // else, null included, is unequal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /** the current version */
    private static final NMVersion CURRENT_VERSION
        = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /** validate this <code>LocationProjection</code> using the specified <code>role</code> at the time of the current version
    * @param role the role name
    * @return the <code>ClassTypeValidationError</code> for this object at this time or <code>null</code> if valid
    */
    public final ClassTypeValidationError validate(String role) {
        // Validation without an explicit version is done against CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }

    /** validate this <code>LocationProjection</code> using the specified <code>role</code> at the specified <code>version</code>
    * @param role the role name
    * @return the <code>ClassTypeValidationError</code> for this object at the specified <code>version</code> or <code>null</code> if valid
    */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
    }

    /**
     * This default implementation delegates the job to
     * <code>validate(ValidateContext, NMVersion)</code> with the
     * <code>CURRENT_VERSION</code>.
     * 
     * {@inheritDoc}
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context,CURRENT_VERSION);
    }

    /** create the Delta for this <code>LocationProjection</code> vs the <code>ModelObject</code>
    * @param o the other <code>ModelObject</code>
    * @return the <code>ClassTypeDelta</code> for this object vs the 
    * <code>ModelObject</code> or <code>null</code> if there is no difference
    */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Creates a deep copy of the object
     *
     * @return
     *          a deep copy of the object
     */
    public LocationProjection copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));        
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (! equals && o instanceof LocationProjection) {
            LocationProjection that = (LocationProjection) o;
            // Two objects are equal when both attributes compare deep-equal through their
            // attribute engines in the given context; the identity check above skips that work
            // when o is this same object.
            equals = Engine.instance._status.deepEquals(this._status, that._status,context)
                && Engine.instance._position.deepEquals(this._position, that._position,context)
              ;
        }
        return equals;
    }

    /** perform validation of this <code>LocationProjection</code> using the
    * specified <code>ValidateContext</code> at the specified
    * <code>NMVersion</code>
    * @param context the <code>ValidateContext</code>
    * @param version the <code>NMVersion</code>
    * @return the <code>ClassTypeValidationError</code> for this object using the
    * specified <code>ValidateContext</code> at the specified <code>NMVersion</code> or <code>null</code> if valid
    */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a graph that reaches it again
        // gets the recorded result instead of recursing without end.
        if (context.wasVisited(this)) {
            error = ((ClassTypeValidationError) context.getVisitedDetails(this));
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true here, so no unsupported-version error is ever raised
        // for this class.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Element and context errors are never produced for this class, so both stay null when
        // passed on.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr
        );
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._status
            .validate(this._status, context, version));
        
        errors = AttributeEngine.add(errors, Engine.instance._position
            .validate(this._position, context, version));
        

        return errors;
    }
    
            
    /**
     * Performs a deep copy of the object
     *
     * @param context
     *          The context that is managing the coping. This might change with
     *          and implementation.
     *
     * @return
     *          a deep copy of the object
     */
    public LocationProjection deepCopy(CopyContext context) {
        LocationProjection copy = new LocationProjection();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /**
     * Perform a deep copy 
     *
     * @param copy
     *          The object to copy information into.
     *
     * @param context
     *          The context managing the copy. This may change with an 
     *          implementation.
     */
    protected void deepCopyAttributes(LocationProjection copy, CopyContext context) {
        
        // Each attribute is copied through its own engine; the casts hold because the engines were
        // built for LocationProjectionStatus and Coordinate.
        copy._status=(LocationProjectionStatus) Engine.instance._status.deepCopy(this._status, context);
        
        copy._position=(Coordinate) Engine.instance._position.deepCopy(this._position, context);
        

    }
    
    /** create the Delta for this <code>LocationProjection</code> vs the <code>ModelObject</code>
    * using the specified <code>DeltaContext</code>
    * @param o the other <code>ModelObject</code>
    * @param context the <code>DeltaContext</code>
    * @return the <code>ClassTypeDelta</code> for this object vs the 
    * <code>ModelObject</code> or <code>null</code> if there is no difference
    */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Pairs are keyed by identity of both sides, so a pair met again in the same context
        // reuses the delta already found rather than being compared twice.
        if (context.wasVisited(identityPair)) {
            delta = ((ClassTypeDelta) context.getVisitedDetails(identityPair));
        } else {
            context.setVisited(identityPair);
            // A null other side is reported only as a null delta, left FALSE and right TRUE; no
            // attribute is compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((LocationProjection) o, context);
                // A null list means no attribute differs; the delta then stays null, which callers
                // read as "no difference".
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a found difference is recorded for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(LocationProjection that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        
        // The policy lookup uses the TYPE_ID literal, so the two strings must stay identical or
        // the policy is never found.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy("_flight_shared_LocationProjection");
        
        // With no policy for this class, every attribute is compared with its default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._status
                .delta(this._status, that._status, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._position
                .delta(this._position, that._position, context));
            
        } else {
            // With a policy, an attribute it does not list is left out of the delta altogether,
            // even if the values differ.
            TypeDeltaAlgorithm tda;
            
            if (classPolicy.containsAttribute(Attributes.status)) {
                tda = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                deltas = AttributeEngine.add(deltas, Engine.instance._status
                    .delta(this._status, that._status, tda, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.position)) {
                tda = classPolicy.getTypeDeltaAlgorithm(Attributes.position);
                deltas = AttributeEngine.add(deltas, Engine.instance._position
                    .delta(this._position, that._position, tda, context));
            }
            
        }
        return deltas;
    }

    
    /**
     * The constants name the attributes that delta policies and the engine refer to; renaming one
     * changes which policy entry matches it.
     */
    public enum Attributes implements Versioned {
        
        
        status, position;
        
        /** tell if this attribute is supported by the
         * specified <code>version</code>
         * @param version the <code>NMVersion</code>
         * @return <code>true</code> if this attribute is
         *         supported by the specified <code>version</code>;
         *         <code>false</code> otherwise
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
        
    }
    
    /** tell if this <code>LocationProjection</code> is supported by the specified
     * <code>version</code>
     * @param version the <code>NMVersion</code>
     * @return <code>true</code> if this <code>LocationProjection</code> is supported
     *         by the specified <code>version</code>; <code>false</code> otherwise.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }


    public static class Engine extends ClassEngine {

        /**
         * Built when the class loads; _status and _position are set only in initialise(), and
         * equals, validate, copy and delta all read them.
         */
        public static final Engine instance = new Engine(LocationProjection.class, false, false);

            public AttributeEngine<Attributes> _status;
            public AttributeEngine<Attributes> _position;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }


        protected void initialise() {
            super.initialise();

            // One set of affecting contexts is shared by both attribute engines, while each gets
            // its own empty maps of contextual engines and optionality.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            
            // The status attribute delegates to the enum engine of LocationProjectionStatus.
            defaultEngine = new EnumTypeEngine<LocationProjectionStatus>(LocationProjectionStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _status = new AttributeEngine<Attributes>(Attributes.status, false, defaultEngine, contextualEngines,contextualOptionality,affectingContexts);

            
            // The position attribute delegates to the class engine of Coordinate.
            defaultEngine = new ClassTypeEngine<Coordinate>(Coordinate.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            _position = new AttributeEngine<Attributes>(Attributes.position, true, defaultEngine, contextualEngines,contextualOptionality,affectingContexts);

        }

        public LocationProjection create() {
            return new LocationProjection();
        }

    }
}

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
import selveria.cfmu.cua.domain.Latitude;
import selveria.cfmu.cua.domain.Longitude;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class FPpElementForLatLongPointProfile described in the data model.
 *
 */
public class FPpElementForLatLongPointProfile extends PpElementForLatLongPointProfile {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_atfcm_FPpElementForLatLongPointProfile";

    private String _departureAerodrome;
    private Latitude _latitude;
    private Longitude _longitude;

    public enum Attributes implements Versioned {
    	departureAerodrome,
    	latitude,
    	longitude;

    	@Override
    	@SuppressWarnings("unused")
    	public boolean isSupportedBy(NMVersion version) {
    		// Every attribute is treated as present in every NMVersion.
    		return true;
    	}
    }

    /**
     * Return the unique identifier for the class described in the data model
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
    	// Delta identity is the instance itself.
    	return this;
    }

    /**
     * Returns this class's type identifier if the supplied class is this class or its direct superclass,
     * otherwise delegates the lookup to the superclass.
     *
     *  @param invokerClass the invoking class
     */
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID both for this class and for its direct superclass, so a lookup made at
        // the superclass level still resolves to this subtype's id. Any other class is passed up
        // the hierarchy.
        return (invokerClass == FPpElementForLatLongPointProfile.class || invokerClass == FPpElementForLatLongPointProfile.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Setter for departureAerodrome.
     * 
     * @param _departureAerodrome departureAerodrome to set
     */
    public void setDepartureAerodrome(String _departureAerodrome) {
        this._departureAerodrome = _departureAerodrome;
    }

    /**
     * Getter for departureAerodrome.
     * 
     * @return departureAerodrome
     */
    public String getDepartureAerodrome() {
        return _departureAerodrome;
    }

    /**
     * Setter for latitude.
     * 
     * @param _latitude latitude to set
     */
    public void setLatitude(Latitude _latitude) {
        this._latitude = _latitude;
    }

    /**
     * Getter for latitude.
     * 
     * @return latitude
     */
    public Latitude getLatitude() {
        return _latitude;
    }

    /**
     * Setter for longitude.
     * 
     * @param _longitude longitude to set
     */
    public void setLongitude(Longitude _longitude) {
        this._longitude = _longitude;
    }

    /**
     * Getter for longitude.
     * 
     * @return longitude
     */
    public Longitude getLongitude() {
        return _longitude;
    }

    /**
     * Returns the hashcode for this object, which is the superclass hashcode.
     */
    public int hashCode() {
        // Only the superclass hash is used, so changing departureAerodrome, latitude or longitude
        // never changes the hash code.
        int code = super.hashCode();
        return code;
    }

    /**
     * Get the copy of this object with the default parameters for copying.  The copy is deep and composition
     * association is followed.  This method internally uses the CopyContext defined for the Information Exchange Model.
     *
     * @return the copy
     */
    public FPpElementForLatLongPointProfile copy() {
    	return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Determines deep equality between objects.  The equals operation cascades throughout aggregation and composition hiearchies.
     *
     * @param o the object to compare for deep equality
     * @param context the context information for the equals operation
     * 
     * @return true if objects are deeply equal, false otherwise
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // The superclass comparison runs before the type check. A null argument or one of another
        // class leaves the result false.
        if (!equals && super.deepEquals(o, context) && o instanceof FPpElementForLatLongPointProfile) {
            FPpElementForLatLongPointProfile that = (FPpElementForLatLongPointProfile)o;
            // The fields are compared in this order, and comparison stops at the first one that
            // differs.
            equals = Engine.instance._departureAerodrome.deepEquals(this._departureAerodrome, that._departureAerodrome, context) && 
                   Engine.instance._latitude.deepEquals(this._latitude, that._latitude, context) && 
                   Engine.instance._longitude.deepEquals(this._longitude, that._longitude, context);
        }
        return equals;
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
    	return true;
    }

    /**
     * Validate this object
     *
     * @param context the validation context
     * @param version the NMVersion
     * 
     * @return the validation details
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A visited object returns its stored details instead of being validated again, which
        // stops endless recursion through cyclic references.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // The object is marked before validateClass runs, but its details are stored only
            // after it returns. A cycle that leads back here therefore reads the details before
            // they are recorded.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate the class.
     *
     * @param context the validation context
     * @param version the NM version
     * 
     * @return the validation details
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or keyed validation errors are added here; only the superclass result
        // and the attribute errors are merged.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._departureAerodrome.validate(this._departureAerodrome, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._latitude.validate(this._latitude, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._longitude.validate(this._longitude, context, version));
        return errors;
    }

    /**
     * Get a copy of this object with details of the copy controlled by parameters supplied in the context object.
     * The copy can be deep and composition hiearchies are followed.
     *
     * @param context The CopyContext
     *
     * @return the copy of the object
     */
    public FPpElementForLatLongPointProfile deepCopy(CopyContext context) {
    	// A fresh blank instance, filled field by field below.
    	FPpElementForLatLongPointProfile copy = new FPpElementForLatLongPointProfile();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FPpElementForLatLongPointProfile copy, CopyContext context) {
        // Superclass attributes are copied first, then this class's three fields, each through its
        // attribute engine.
        super.deepCopyAttributes(copy, context);
    	copy._departureAerodrome = (String)Engine.instance._departureAerodrome.deepCopy(this._departureAerodrome, context);
    	copy._latitude = (Latitude)Engine.instance._latitude.deepCopy(this._latitude, context);
    	copy._longitude = (Longitude)Engine.instance._longitude.deepCopy(this._longitude, context);
    }

    /**
     * Generates a ClassTypeDelta between this and supplied object as long as the supplied object has the
     * same typeId as this object.
     *
     * @param o the compared object
     * @param context the DeltaContext to use for comparison
     * 
     * @return ClassTypeDelta between this and comparee
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    	ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Deltas are cached per (this, o) pair so that shared or cyclic references are compared
        // only once.
        if (context.wasVisited(identityPair)) {
        	delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
        	context.setVisited(identityPair);
        	// A null o gives a delta carrying only a null marker: left false for this object,
        	// right true for the other.
        	if (o == null) {
        		delta = new ClassTypeDelta();
        		BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        		nullDelta.setLeft(Boolean.FALSE);
        		nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
        	}
        	else if (!typeId().equals(o.typeId())) { 
	    		delta = new ClassTypeDelta();
	    		StringTypeDelta typeIdDelta = new StringTypeDelta();
	    		typeIdDelta.setLeft(typeId());
	    		typeIdDelta.setRight(o.typeId());
	            delta.setTypeIdDelta(typeIdDelta);
        	}
        	else {
		        // The cast relies on a matching typeId meaning o is of this class.
		        List<AttributeDelta> attributeDeltaList = deltaAttributes((FPpElementForLatLongPointProfile)o, context);
		        // A null list means no attribute differs, so the method returns null for equal
		        // objects.
		        if (attributeDeltaList != null) {
		            delta = new ClassTypeDelta();
		            delta.setTypeId(typeId());
		            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
		            attributeDeltaList.toArray(attributeDeltas);
		            delta.setAttributeDeltas(attributeDeltas);
		        }
        	}
	        // Only non-null deltas are recorded against the pair.
	        if (delta != null) {
	            context.setVisitedDetails(identityPair, delta);
	        }
        }
        return delta;
    }

    /**
     * Generates AttributeDeltas for the attributes, as well as for superclass / invoking class.
     *
     * @param context the DeltaContext to use for attributeDelta generation
     * 
     * @return the list of AttributeDeltas
     */
    protected List<AttributeDelta> deltaAttributes(FPpElementForLatLongPointProfile that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A policy is looked up only under this class's TYPE_ID. Superclass attributes were
        // already handled by the call above, under whatever policy applies there.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        // With no policy, all three attributes are compared with their default algorithm. With a
        // policy, only the attributes it lists are compared, each with the algorithm the policy
        // gives it.
        if (classPolicy == null) {
	        deltas = AttributeEngine.add(deltas, Engine.instance._departureAerodrome.delta(this._departureAerodrome, that._departureAerodrome, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(this._latitude, that._latitude, context));
	        deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(this._longitude, that._longitude, context));
        }
        else {
	        if (classPolicy.containsAttribute(Attributes.departureAerodrome)) {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureAerodrome);
	            deltas = AttributeEngine.add(deltas, Engine.instance._departureAerodrome.delta(this._departureAerodrome, that._departureAerodrome, algorithm, context));
	        }
	        if (classPolicy.containsAttribute(Attributes.latitude)) {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latitude);
	            deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(this._latitude, that._latitude, algorithm, context));
	        }
	        if (classPolicy.containsAttribute(Attributes.longitude)) {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.longitude);
	            deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(this._longitude, that._longitude, algorithm, context));
	        }
        }
        return deltas;
    }

    public static class Engine extends PpElementForLatLongPointProfile.Engine {

        /**
         * The single shared engine, created when the class initialises, describing a class that is
         * neither abstract nor final.
         */
        public static final Engine instance = new Engine(FPpElementForLatLongPointProfile.class, false, false);

        public AttributeEngine<Attributes> _departureAerodrome;
        public AttributeEngine<Attributes> _latitude;
        public AttributeEngine<Attributes> _longitude;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass engines are set up first, so inherited attributes exist before this
            // class's attributes are added.
            super.initialise();
            // This one set is shared by all three attribute engines. The engine and optionality
            // maps, by contrast, are rebuilt for each attribute so that no two attributes share a
            // map.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _departureAerodrome = new AttributeEngine<Attributes>(Attributes.departureAerodrome, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        	
            defaultEngine = new ClassTypeEngine(Latitude.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _latitude = new AttributeEngine<Attributes>(Attributes.latitude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        	
            defaultEngine = new ClassTypeEngine(Longitude.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _longitude = new AttributeEngine<Attributes>(Attributes.longitude, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public FPpElementForLatLongPointProfile create() {
            return new FPpElementForLatLongPointProfile();
        }
    }
}

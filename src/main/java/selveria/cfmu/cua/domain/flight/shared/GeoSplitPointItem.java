/*
 * Holds a route item's point position and profile data, and supports the model engine's generic
 * operations on it: deep equality, validation, deep copying and delta computation. Each operation
 * first delegates to RouteItemValue for inherited state. It then handles pointPosition and
 * profileData through the attribute engines held by the singleton Engine.instance. Validation and
 * delta record visited objects or object pairs in their context, so repeated or cyclic references
 * are processed once and the stored result is reused. Every operation dereferences the attribute
 * engines, so Engine.initialise must have built them first.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.cua.domain.Coordinate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class GeoSplitPointItem extends RouteItemValue {

    /**
     * Serialization version; changing it makes instances serialized under the old value unreadable
     * by this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId, compared in delta to detect a class mismatch, and used as the key for
     * this class's delta policy.
     */
    public static final java.lang.String TYPE_ID = "_flight_shared_GeoSplitPointItem";

    
    /**
     * Compared, validated, copied and diffed only through Engine.instance._pointPosition, never
     * directly.
     */
    private Coordinate _pointPosition;
    /**
     * Handled only through Engine.instance._profileData, like the position above.
     */
    private ProfilePointData _profileData;
    
    /* Default constructor */
    public GeoSplitPointItem() {
        
    }

    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The object itself serves as its delta identity, rather than any key derived from its fields.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Resolves the type id from the caller's point of view. An invoker that is this class or its
     * direct superclass RouteItemValue gets this class's TYPE_ID; any other invoker is passed up
     * the hierarchy.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == GeoSplitPointItem.class || invokerClass == GeoSplitPointItem.class.getSuperclass()) {
            return TYPE_ID;
        }
    
        return super.typeId(invokerClass);
    }

    /**
     * Stores the reference as given, with no copy or check; the value is only checked when
     * validate runs.
     */
    public void setPointPosition(Coordinate _pointPosition) {
        this._pointPosition = _pointPosition;
    }

    public Coordinate getPointPosition() {
        return this._pointPosition;
    }

    public void setProfileData(ProfilePointData _profileData) {
        this._profileData = _profileData;
    }

    public ProfilePointData getProfileData() {
        return this._profileData;
    }
    
    /**
     * Checks if GeoSplitPointItem instance is supported in the given <code>version</code>
     * 
     * @param version is the specified version used for checking
     * 
     * @return true if the instance is supported in the given <code>version</code>, 
     * 		false otherwise
     * 
     */
    public boolean isSupportedBy(NMVersion version) {
    	// Supported in every version, so no version check limits where this type may appear.
    	return true;
    }

    /* From ComplexModelObject */
    public int hashCode() {
        // Adds nothing from pointPosition or profileData to the superclass hash.
        int h = super.hashCode();
        return h;
    }
    
    /**
     * Entry point for a full copy, starting a fresh copy context for the IEM exchange model.
     */
    public GeoSplitPointItem copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares attribute by attribute through the engines, passing the same context down to the
     * nested comparisons.
     */
    @SuppressWarnings("unchecked")
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise the superclass state must match and o
        // must be of this type before the attributes are compared.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) &&
                (o instanceof GeoSplitPointItem)) {
            GeoSplitPointItem that = (GeoSplitPointItem) o;
            // Both attributes must match; && stops at the first mismatch, so profileData is not
            // compared when pointPosition differs.
            equals = ((Engine.instance._pointPosition.deepEquals(_pointPosition, that._pointPosition, context)) && 
                    (Engine.instance._profileData.deepEquals(_profileData, that._profileData, context)));
        }
        
        return equals;
    }
    
    /* From ModelObject */
    
    /**
     * Checks internal integrity of the instance.
     * 
     * @param context is the validation context
     * @param version is the specified version used for checking
     * 
     * @return the validation error or null if no errors
     * 
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit, including one reached through a reference cycle, returns the recorded
        // result instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validating, so that recursion back into this object stops at
            // the check above.
            context.setVisited(this);
            error = validateClass(context, version);
            // Records the outcome, which may be null, for later visits in the same context.
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    /**
     * Checks internal integrity of the instance's class.
     * 
     * @param context is the validation context
     * @param version is the specified version used for checking
     * 
     * @return the validation error or null if no errors
     * 
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the inherited errors and this class's attribute errors into one error tagged with
        // typeId(). This class defines no element-level or named errors, which is why two null
        // arguments are passed.
        ClassTypeValidationError superTypeValidationError = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
                this.validateAttributes(context, version);
        String [] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), superTypeValidationError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    
    /**
     * Starts from null and merges each attribute engine's result through AttributeEngine.add,
     * position first, then profile data.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    	List<AttributeValidationError> retValue = null;
    	retValue = AttributeEngine.add(retValue, 
    			Engine.instance._pointPosition.validate(this._pointPosition, context, version));
    	retValue = AttributeEngine.add(retValue, 
    			Engine.instance._profileData.validate(this._profileData, context, version));
    	return retValue;
    }
    
    /**
     * Builds an empty instance and lets deepCopyAttributes fill it, so inherited and own fields
     * are copied by one path.
     */
    public GeoSplitPointItem deepCopy(CopyContext context) {
        GeoSplitPointItem copy = new GeoSplitPointItem();
        deepCopyAttributes(copy, context);   
        return copy;
    }

    /**
     * Deep copy the attributes to the given object copy.
     * 
     * @param copy is <code>GeoSplitPointItem<code> object that will contain the deep copy 
     * 	of the attributes
     * @param context is the copy context
     * 
     */
    protected void deepCopyAttributes(GeoSplitPointItem copy, CopyContext context) {
        // Inherited fields are copied first; each attribute is then copied by its engine with the
        // same context, and the casts rely on the engines returning the attribute's own type.
        super.deepCopyAttributes(copy, context);
        copy._pointPosition = (Coordinate) Engine.instance._pointPosition.deepCopy(_pointPosition, context);
        copy._profileData = (ProfilePointData) Engine.instance._profileData.deepCopy(_profileData, context);
    }
    
    /**
     * Three outcomes. A null o gives a null-delta. A different typeId gives a type-id delta naming
     * both ids. Otherwise the attribute deltas are used, and if there are none the result is null,
     * meaning no difference. Results are cached per (this, o) pair in the context.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keyed on both objects together, so the same item compared with different partners gets
        // separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // Marked before comparing, so a cycle leading back to the same pair is answered from
            // the context.
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left describes this side, which is never null here; right records that the other
                // side is null.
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
                // The cast relies on equal type ids meaning o is of this class.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((GeoSplitPointItem) o, context);
                // A null list means no attribute differs, so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a found difference is stored as visit details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Compute the deltas for the attributes.
     * 
     * @param that is the specified <code>GeoSplitPointItem</code> object used for comparison
     * @param context is the delta context
     * 
     * @return list of the attribute deltas computed or null markers
     * 
     */
    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(GeoSplitPointItem that, DeltaContext context) {
        // Starts from the inherited attribute deltas. If no policy is registered under TYPE_ID,
        // every attribute is diffed with its default algorithm. If one is, only the attributes the
        // policy contains are diffed, each with the algorithm the policy supplies. Example: a
        // policy naming only pointPosition leaves profileData changes unreported.
        List<AttributeDelta> retValue = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(GeoSplitPointItem.TYPE_ID);
        if (classPolicy == null) {
	        retValue = AttributeEngine.add(retValue, 
	        		Engine.instance._pointPosition.delta(this._pointPosition, that._pointPosition, context));
	        retValue = AttributeEngine.add(retValue, 
	        		Engine.instance._profileData.delta(this._profileData, that._profileData, context));
        }
        else {
        	if(classPolicy.containsAttribute(Attributes.pointPosition)){
            	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointPosition);
    	        retValue = AttributeEngine.add(retValue, 
    	        		Engine.instance._pointPosition.delta(this._pointPosition, that._pointPosition, algorithm, context));
        	}
        	if(classPolicy.containsAttribute(Attributes.profileData)){
            	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.profileData);
    	        retValue = AttributeEngine.add(retValue, 
    	        		Engine.instance._profileData.delta(this._profileData, that._profileData, algorithm, context));
        	}
        }
        return retValue;
    }

    /**
     * Enumeration for identifying the GeoSplitPointItem class attributes.
     *
     */
    public static enum Attributes implements Versioned {
    	/**
    	 * Keys that delta policies use to select attributes and that the attribute engines are
    	 * built with; each is supported in any version.
    	 */
    	pointPosition, profileData;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
    }
    
    /**
     * Class engine.
     * 
     */
    public static class Engine extends RouteItemValue.Engine  {
       
        /**
         * Single shared engine for this class, created when Engine is initialised, marked neither
         * abstract nor final.
         */
        public static final Engine instance = new Engine(GeoSplitPointItem.class, false, false);
        
        /* ======================================================================== 
         * Attributes engines
         * ======================================================================== */
        public AttributeEngine<Attributes> _pointPosition;
        /**
         * This and the _pointPosition engine above are assigned only in initialise; until then
         * both are null and the outer class's operations would fail on them.
         */
        public AttributeEngine<Attributes> _profileData;
     
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
        	// Superclass engines are set up first, so the inherited attributes exist before this
        	// class adds its own.
        	super.initialise();

        	// One empty set is shared by both attribute engines as their affecting contexts.
        	HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
        	
        	// Attribute pointPosition
        	TypeEngine defaultEngine_pointPosition = 
        		new ClassTypeEngine(Coordinate.Engine.instance);
        	// Left empty, so no validation context overrides the default Coordinate engine or the
        	// presence rule for this attribute.
        	Map<ValidationContext, TypeEngine> contextualEngines_pointPosition = 
        		new HashMap<ValidationContext, TypeEngine>();
        	Map<ValidationContext, AttributePresence> contextualOptionality_pointPosition = 
        		new HashMap<ValidationContext, AttributePresence>();
        	this._pointPosition = new AttributeEngine<Attributes>(Attributes.pointPosition, true, defaultEngine_pointPosition, 
        			contextualEngines_pointPosition, 
        			contextualOptionality_pointPosition, affectingContexts);
        	// Attribute profileData
        	TypeEngine defaultEngine_profileData = 
        		new ClassTypeEngine(ProfilePointData.Engine.instance);
        	// Empty as for pointPosition; profileData always uses the ProfilePointData class
        	// engine.
        	Map<ValidationContext, TypeEngine> contextualEngines_profileData = 
        		new HashMap<ValidationContext, TypeEngine>();
        	Map<ValidationContext, AttributePresence> contextualOptionality_profileData = 
        		new HashMap<ValidationContext, AttributePresence>();
        	this._profileData = new AttributeEngine<Attributes>(Attributes.profileData, true, defaultEngine_profileData, 
        			contextualEngines_profileData, 
        			contextualOptionality_profileData, affectingContexts);
        }
       
        /**
         * Factory for a blank instance whose attributes are all null.
         */
        public GeoSplitPointItem create() {
            return new GeoSplitPointItem();
        }
    }
   
}

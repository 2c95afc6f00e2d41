/*
 * Aerodrome is an environment model object that holds two identifier strings, a designator and an
 * array of AerodromeState values. Equality, validation, copying and delta building all pass each
 * of these four fields to its own AttributeEngine, held by the singleton
 * Aerodrome.Engine.instance, after the superclass has handled the inherited fields. Validation and
 * delta building record visited objects in their context, so an object or object pair met again
 * during a traversal reuses the recorded result and is not recomputed. Delta policies select
 * attributes through the Attributes enum.
 */
package selveria.cfmu.cua.domain.env.ad;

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
import selveria.cfmu.cua.domain.env.EnvObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Aerodrome extends EnvObject {
	private static final long serialVersionUID = 1L;
	/**
	 * The type identifier is returned by typeId, tags merged validation errors and delta records,
	 * and is the key for looking up a ClassDeltaPolicy in deltaAttributes.
	 */
	public static final String TYPE_ID = "_env_ad_Aerodrome";

	private String _iataId;
	private String _icaoId;
	private String _designator;
	/**
	 * The elements are compared, copied, validated and diffed through an ArrayTypeEngine that
	 * wraps the AerodromeState class engine; see Engine.initialise.
	 */
	private AerodromeState [] _states;
	
	public String typeId() {
		return TYPE_ID;
	}

	/** Uses the type identifier of this class when invoked from this class
	* or its direct superclass; otherwise defers to the superclass.
	*/
	public String typeId( Class<?> invokerClass) {
		// The direct superclass is EnvObject. So typeId(Aerodrome.class) and
		// typeId(EnvObject.class) both return TYPE_ID, and any other invoker class falls through
		// to the superclass rule.
		if ( invokerClass == Aerodrome.class || invokerClass == Aerodrome.class.getSuperclass()) {
			return Aerodrome.TYPE_ID;
		} else {
			return super.typeId( invokerClass);
		}
	}

	public void setIataId( String iataId) {
		_iataId = iataId;
	}

	public String getIataId() {
		return _iataId;
	}

	public void setIcaoId( String icaoId) {
		_icaoId = icaoId;
	}

	public String getIcaoId() {
		return _icaoId;
	}

	public void setDesignator( String designator) {
		_designator = designator;
	}

	public String getDesignator() {
		return _designator;
	}

	public void setStates( AerodromeState [] states) {
		_states = states;
	}

	public AerodromeState [] getStates() {
		return _states;
	}

	/**
	 * The hash is the superclass value unchanged. None of the four fields declared here contribute
	 * to it.
	 */
	public int hashCode() {
		int code = super.hashCode();
		return code;
	}
	
	/**
	 * Each call builds a new CopyContext for the IEM exchange model type, so its copy bookkeeping
	 * is not shared with any other copy operation.
	 */
	public Aerodrome copy() {
		return deepCopy( new CopyContext( ExchangeModelType.IEM));
	}
	
	public boolean deepEquals( ComplexModelObject o, EqualsContext cx) {
		// Same reference means equal at once. Otherwise the superclass comparison must pass first,
		// and only an Aerodrome can then match; any other type leaves the result false. The field
		// comparisons stop at the first mismatch, in declaration order.
		boolean equals = (this == o);
		if ( ! equals && super.deepEquals( o, cx)) {
			if ( o instanceof Aerodrome) {
				Aerodrome that = (Aerodrome)o;
				equals = Engine.instance._iataId                                .deepEquals( _iataId,           that._iataId,      cx) &&
				         Engine.instance._icaoId                                .deepEquals( _icaoId,           that._icaoId,      cx) &&
				         Engine.instance._designator                            .deepEquals( _designator,       that._designator,  cx) &&
				         Engine.instance._states                                .deepEquals( _states,           that._states,      cx);
			}
		}
		return equals;
	}
	
	public ClassTypeValidationError validate( ValidateContext cx, NMVersion requiredModelVersion) {
		ClassTypeValidationError cms = null;
		// The object is marked visited before validateClass runs, while its result is stored only
		// afterwards. A re-entry into the same object during its own validation therefore finds it
		// visited before any details are stored.
		if ( cx.wasVisited( this)) {
			cms = (ClassTypeValidationError)cx.getVisitedDetails( this);
		} else {
			cx.setVisited( this);
			cms = validateClass( cx, requiredModelVersion);
			cx.setVisitedDetails( this, cms);
		}
		return cms;
	}
	
	protected ClassTypeValidationError validateClass( ValidateContext cx, NMVersion requiredModelVersion) {
		// Superclass errors come first, then this class's attribute errors, and both are merged
		// under this class's type id.
		ClassTypeValidationError cms = super.validateClass( cx, requiredModelVersion);
		List<AttributeValidationError> ams= validateAttributes( cx, requiredModelVersion);
		// Not using errors for EmElements or Constraints
		String [] esErrs = null;
		Map<String,List<ValidationError>> vsErrs = null;
		return ClassTypeEngine.add( typeId(), cms, ams, esErrs, vsErrs);
	}
		
	private List<AttributeValidationError> validateAttributes( ValidateContext cx, NMVersion requiredModelVersion) {
		// The list starts null and each AttributeEngine.add call folds in the result of one
		// field's validation, in declaration order.
		List<AttributeValidationError> ams = null;
		ams = AttributeEngine.add( ams, Engine.instance._iataId           .validate(       _iataId,       cx, requiredModelVersion));
		ams = AttributeEngine.add( ams, Engine.instance._icaoId           .validate(       _icaoId,       cx, requiredModelVersion));
		ams = AttributeEngine.add( ams, Engine.instance._designator       .validate(       _designator,   cx, requiredModelVersion));
		ams = AttributeEngine.add( ams, Engine.instance._states           .validate(       _states,       cx, requiredModelVersion));
		return ams;
	}
		
	public Aerodrome deepCopy( final CopyContext cx) {
		Aerodrome copy = new Aerodrome();
		deepCopyAttributes( copy, cx);
		return copy;
	}

	protected void deepCopyAttributes( final Aerodrome copy, final CopyContext cx) {
		// The superclass copies the inherited fields into the new instance before the four fields
		// of this class are copied.
		super.deepCopyAttributes( copy, cx);
		copy._iataId      = (String)Engine.instance._iataId                          .deepCopy( _iataId,       cx);
		copy._icaoId      = (String)Engine.instance._icaoId                          .deepCopy( _icaoId,       cx);
		copy._designator  = (String)Engine.instance._designator                      .deepCopy( _designator,   cx);
		// The engine's deepCopy result must be cast back to the field type, here the
		// AerodromeState array.
		copy._states      = (AerodromeState [])Engine.instance._states               .deepCopy( _states,       cx);
	}

	public ClassTypeDelta delta( ModelObject o, DeltaContext cx) {
		ClassTypeDelta delta = null;
		// The visited key is the ordered pair (this, o), so each pair is diffed at most once per
		// DeltaContext, even in cyclic graphs.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o);
		if ( cx.wasVisited( identityPair)) {
			delta = (ClassTypeDelta)cx.getVisitedDetails( identityPair);
		} else {
			cx.setVisited( identityPair);
			// A null other side gives a null-delta with left FALSE and right TRUE, which records
			// that only the right-hand object is null.
			if ( o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft( Boolean.FALSE);
				nullDelta.setRight( Boolean.TRUE);
				delta.setNullDelta( nullDelta);
			} else if ( ! typeId().equals( o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft( typeId());
				typeIdDelta.setRight( o.typeId());
				delta.setTypeIdDelta( typeIdDelta);
			} else {			
				// The cast relies on the type ids having matched in the check above.
				List<AttributeDelta> dattrs = deltaAttributes( (Aerodrome)o, cx);
				// A null attribute list leaves delta null. In that case no details are cached, so
				// a later visit to the same pair finds it visited but with nothing stored.
				if ( dattrs != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId( typeId());
					AttributeDelta [] dattributes = new AttributeDelta[dattrs.size()];
					dattrs.toArray( dattributes);
					delta.setAttributeDeltas( dattributes);
				}
			}
			if ( delta != null) {
				cx.setVisitedDetails( identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes( Aerodrome that, DeltaContext cx) {
		List<AttributeDelta> deltas = super.deltaAttributes( that, cx);
		// The policy is looked up by TYPE_ID. With no policy, all four fields are diffed using
		// their engines' default behaviour. With a policy, only the attributes it contains are
		// diffed, each with its own algorithm. For example, a policy listing only icaoId yields
		// the superclass deltas plus at most an icaoId delta.
		ClassDeltaPolicy policy = (ClassDeltaPolicy) cx.getPolicy( TYPE_ID);
		if ( policy == null) { 
			deltas = AttributeEngine.add( deltas, Engine.instance._iataId           .delta( _iataId,            that._iataId,      cx));
			deltas = AttributeEngine.add( deltas, Engine.instance._icaoId           .delta( _icaoId,            that._icaoId,      cx));
			deltas = AttributeEngine.add( deltas, Engine.instance._designator       .delta( _designator,        that._designator,  cx));		
			deltas = AttributeEngine.add( deltas, Engine.instance._states           .delta( _states,            that._states,      cx));		
		} else {
			if ( policy.containsAttribute( Attributes.iataId)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm( Attributes.iataId);
			    deltas = AttributeEngine.add( deltas, Engine.instance._iataId.delta( _iataId, that._iataId, algorithm, cx));
			}
			if ( policy.containsAttribute( Attributes.icaoId)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm( Attributes.icaoId);
			    deltas = AttributeEngine.add( deltas, Engine.instance._icaoId.delta( _icaoId, that._icaoId, algorithm, cx));
			}
			if ( policy.containsAttribute( Attributes.designator)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm( Attributes.designator);
			    deltas = AttributeEngine.add( deltas, Engine.instance._designator.delta( _designator, that._designator, algorithm, cx));
			}
			if ( policy.containsAttribute( Attributes.states)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm( Attributes.states);
			    deltas = AttributeEngine.add( deltas, Engine.instance._states.delta( _states, that._states, algorithm, cx));
			}
		}
	    return deltas;
	}

	/**
	 * The constants name the attributes available to delta policies. Besides the four fields
	 * declared here, they include uuid, uid and bid.
	 */
	public enum Attributes implements Versioned{
		uuid,
		uid, 
		bid,
		iataId,
		icaoId,
		designator,
		states;
	
		public boolean isSupportedBy( NMVersion version) {
			// Every constant reports support for any model version.
			return true;
		}
	}
	
	public boolean isSupportedBy( NMVersion version) {
		// Instances report support for any model version.
		return true;
	}

	public static class Engine extends EnvObject.Engine {
		/** Access to associated engine statically. */
		public static final Engine instance = new Engine( Aerodrome.class, false, false);
	
		// Attributes Engines
		public AttributeEngine<Attributes> _iataId;
		public AttributeEngine<Attributes> _icaoId;
		public AttributeEngine<Attributes> _designator;
		public AttributeEngine<Attributes> _states;
  
		protected Engine( Class<?> type, boolean isAbstract, boolean isFinal) {
			super( type, isAbstract, isFinal);
		}
	
		/**
		 * The superclass engines are set up first. Each of the four attributes then gets a new
		 * default type engine and its own empty contextual maps, while the affectingContexts set
		 * is shared by all four.
		 */
		protected void initialise() {
			super.initialise();
			
			// Context independent
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// Default
			TypeEngine dflEng = new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null);
			// Contextual
			Map<ValidationContext, TypeEngine> cteEngs = new HashMap<ValidationContext, TypeEngine>();
			
			Map<ValidationContext, AttributePresence> ctrEngs = new HashMap<ValidationContext, AttributePresence>();
			_iataId = 
				new AttributeEngine<Aerodrome.Attributes>(Aerodrome.Attributes.iataId, true,
					dflEng, 
					cteEngs, 
					ctrEngs, 
					affectingContexts);
			// Default
			dflEng = new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null);
			// Contextual
			cteEngs = new HashMap<ValidationContext, TypeEngine>();
			
			ctrEngs = new HashMap<ValidationContext, AttributePresence>();
			_icaoId = 
				new AttributeEngine<Aerodrome.Attributes>(Aerodrome.Attributes.icaoId, true,
					dflEng, 
					cteEngs, 
					ctrEngs, 
					affectingContexts);
			// Default
			dflEng = new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null);
			// Contextual
			cteEngs = new HashMap<ValidationContext, TypeEngine>();
			
			ctrEngs = new HashMap<ValidationContext, AttributePresence>();
			_designator = 
				new AttributeEngine<Aerodrome.Attributes>(Aerodrome.Attributes.designator, true,
					dflEng, 
					cteEngs, 
					ctrEngs, 
					affectingContexts);
			// Default
			dflEng = new ArrayTypeEngine( null, null, false, false, false, false, 
					new ClassTypeEngine( AerodromeState.Engine.instance));
			// Contextual
			cteEngs = new HashMap<ValidationContext, TypeEngine>();
			
			ctrEngs = new HashMap<ValidationContext, AttributePresence>();
			_states = 
				new AttributeEngine<Aerodrome.Attributes>(Aerodrome.Attributes.states, true,
					dflEng, 
					cteEngs, 
					ctrEngs, 
					affectingContexts);
		}
		
		/**
		 * Returns a new Aerodrome with every field null.
		 */
		public Aerodrome create() {
			return new Aerodrome();
		}
	}
}
